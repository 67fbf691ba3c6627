/*
 * An empty interface that declares no methods, so implementing it requires nothing.
 */
package com.dralatec.mobilereport.MVP.view;

public interface TableView {
}

/*
 * Static helpers for text and list conversion. A server JSON reply is flattened into "key=value"
 * strings that findInList can look up by key. Other helpers test a string's format, translate
 * values through "key:value" condition arrays, reorder adapters and map lists by those arrays, and
 * split or sort string-list tables. Every method keeps no state between calls, though several
 * change the list or adapter they are given.
 */
package com.dralatec.mobilereport.common;

import android.text.Html;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本类为转换公用类。
 */
public class CommonConvert {
    private final static String TAG = "icslaConvert";

    /**
     * Null becomes an empty string before parsing; Html.fromHtml drops tags and decodes entities,
     * so "<b>a&amp;b</b>" becomes "a&b".
     */
    public static String html2text(String strHtml) {
        strHtml = (strHtml == null) ? "" : strHtml;
        CharSequence cs = Html.fromHtml(strHtml);
        String strText = cs.toString();
        return strText;
    }

    public static ArrayList<String> ConvertJsonToList(JSONObject jsonObj) throws JSONException {
        ArrayList<String> rList = new ArrayList<>();
        try {
            // The returned value is discarded; the call is made only for any JSONException it
            // raises, which sends control to the fallback pairs below.
            jsonObj.getString("success");

            // Each entry becomes "key=value", the shape findInList later splits at the first '='.
            for (String key : jsonObj.keySet()) {
                String value = jsonObj.getString(key);
                String txt = key + "=" + value;
                rList.add(txt);
            }
        } catch (JSONException ex) {

            // The fallback gives findInList a message and result=0 to read after a malformed
            // reply.
            String txt = "message=非正常格式JSON";
            rList.add(txt);
            txt = "result=0";
            rList.add(txt);

        }

        return rList;
    }

    //格式化展示的小数形式
    public static String CutPoint(String org, int num) {
        // Truncates rather than rounds: "3.14159" with num 2 gives p=1 and substring(0, 4) =
        // "3.14", while "2.5" is returned unchanged.
        if (org.contains(".")) {
            int p = org.indexOf(".");
            String ss = org.substring(p + 1, org.length());
            if (ss.length() > num) {
                org = org.substring(0, p + num + 1);
            }
        }
        return org;
    }

    //判断是否为整数
    public static boolean IsInter(String str) {
        boolean Rtn = false;
        // Anchored pattern: optional sign then at least one digit, so "-12" matches but "1.0" and
        // "" do not.
        Pattern pattern = Pattern
                .compile("^[-+]?\\d+$");
        Matcher isNum = pattern.matcher(str);
        if (isNum.find()) {
            Rtn = true;
        }
        return Rtn;
    }

    public static boolean IsFloat(String str) {
        boolean Rtn = false;
        // Every part of this pattern is optional, so besides "1.5", ".5" and "3.", the strings "",
        // "." and "+" also match.
        Pattern pattern = Pattern
                .compile("^[-+]?\\d*\\.?\\d*$");
        Matcher isNum = pattern.matcher(str);
        if (isNum.find()) {
            Rtn = true;
        }
        return Rtn;
    }

    public static boolean IsBoolean(String str) {
        // Case-insensitive: "TRUE" and "False" both pass, and anything else, including "1", fails.
        str = str.toLowerCase();
        if (str.equals("true") || str.equals("false")) {
            return true;
        } else {
            return false;
        }
    }

    //判断是否为URL
    public static boolean IsURL(String inStr) {
        boolean Rtn = false;
        Pattern pattern =
                Pattern.compile("[a-zA-z]+://[^\\s]*"); //设置正则表达式

        Matcher isNum = pattern.matcher(inStr);
        if (isNum.find()) {
            Rtn = true;
        }
        return Rtn;
    }


    /**
     * Returns the value of the first entry whose part before the first '=' equals key, ignoring
     * case, so "DATA" finds "data=a=b" and returns "a=b"; it returns "" for a null or empty list,
     * a null or empty key, or no match.
     */
    public static String findInList(List<String> parrList, String key) {
        String ret = "";
        if (parrList == null || parrList.size() == 0) {
            ret = "";
        } else {
            if (key == null || key.length() == 0) {
                ret = "";
            } else {
                for (int i = 0; i < parrList.size(); i++) {
                    String str = parrList.get(i);
                    int ps = str.indexOf("=");
                    if (ps > -1) {
                        String kk = str.substring(0, ps);
                        String vv = str.substring(ps + 1);
                        if (kk.equalsIgnoreCase(key)) {
                            ret = vv;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    //用“-”字符做拆分符
    public static ArrayList<ArrayList<String>> convertList(ArrayList<String> infor){
        /*四种可能 前--END 后--后面是-- 中--后面是END 尾--END*/
        ArrayList<ArrayList<String>> lastList =new ArrayList<>();
        // Items are grouped into runs separated by "-" entries; ["a","b","-","c"] gives
        // [[a,b],[c]], and repeated "-" entries never produce an empty group.
        ArrayList<String> rList=new ArrayList<>();
        for(int i=0;i<infor.size();i++){
            String str=infor.get(i);
            if(str.equals("-")){
                // A fresh list is started so the group already stored is not extended.
                rList=new ArrayList<>();
            }
            else{
                rList.add(str);
                if(i==infor.size()-1){
                    if(rList.size()>0){
                        lastList.add(rList);
                    }
                }
                else {
                    String n_str = infor.get(i + 1);
                    // A group is stored when the next item is a separator, or at the last item
                    // above, so a run is added exactly once.
                    if (rList.size() > 0 && n_str.equals("-")) {
                        lastList.add(rList);
                    }
                }
            }
        }
        return  lastList;
    }

    /***
     * 按“键:值”条件查找与输入值相同的值，返回对应的键；找不到时返回原输入值
     *
     */
    public static String TranslateValue(String inputValue,String[] conditions){
        // Reverse lookup: each condition is split at its first ':' and the input is compared with
        // the part after it, ignoring case; with ["1:Yes"] the input "yes" returns "1". Entries
        // without ':' are skipped, and with no match the input is returned unchanged.
        for (String hi : conditions) {
            if (hi.indexOf(":") < 0) {
                continue;
            } else {
                int p = hi.indexOf(":");
                String txt = hi.substring(0, p);
                String txt1 = hi.substring(p + 1);
                if(inputValue.toLowerCase().equalsIgnoreCase(txt1)){
                    return txt;
                }

            }
        }
        return inputValue;
    }

    public static String GetInValue(String inputValue, String[] conditions){
        String outPw="";
        // Collects the value of every condition whose key equals the input, ignoring case: input
        // "a" with ["a:1","A:2","b:3"] gives "'1','2'".
        for (String hi : conditions) {
            if (hi.indexOf(":") < 0) {
                continue;
            } else {
                int p = hi.indexOf(":");
                String txt = hi.substring(0, p);
                String txt1 = hi.substring(p + 1);
                if(inputValue.toLowerCase().equalsIgnoreCase(txt)){
                    outPw+="'"+txt1+"',";
                }
            }
        }
        if(outPw!=null&&outPw.length()==0){
            // With no match the input itself is quoted, giving "'a'".
            outPw="'"+inputValue+"'";
        }
        else{
            // Removes the comma left after the last quoted value.
            if(outPw.endsWith(",")){
                outPw=outPw.substring(0,outPw.length()-1);
            }
        }
        return outPw;
    }


    //一维listtab键名排序
    public static ArrayList<HashMap<String, String>> SortListTabs(ArrayList<HashMap<String, String>> lastTab, String[] conditions){
        // Each probe map holds a single key mapped to "0"; HashMap equality means only tabs equal
        // to exactly that one pair move to the front, in condition order.
        ArrayList<HashMap<String, String>> rListTabs=new ArrayList<>();
        for (String hi : conditions) {
            if (hi.indexOf(":") < 0) {
                continue;
            } else {
                int p = hi.indexOf(":");
                String KK1 =hi.substring(0,p);
                HashMap<String,String> nValue=new HashMap<>();
                nValue.put(KK1, "0");
                if(lastTab.contains(nValue)){
                    if(!rListTabs.contains(nValue)){
                        rListTabs.add(nValue);
                    }
                    // Matched tabs are removed from the caller's list, so lastTab is left holding
                    // only the unmatched tabs, which are then appended in their existing order.
                    lastTab.remove(nValue);
                }
            }
        }
        for (HashMap<String,String> hashMap : lastTab) {
            rListTabs.add(hashMap);
        }
        return rListTabs;
    }

    public static void SortAreaAdapter(ArrayAdapter<String> adapterArea, String[] conditions,String thisValue){
        // Rebuilds the adapter in place: thisValue (ignoring case) first, then items equal to
        // condition keys (case-sensitive) in condition order, then the rest in current order.
        // Items [B,A,C,D], conditions ["A:x","C:y"] and thisValue "d" give [D,A,C,B].
        ArrayList<String> newList=new ArrayList<String>();
        for(int i=0;i<adapterArea.getCount();i++){
            if(adapterArea.getItem(i).equalsIgnoreCase(thisValue)){
                newList.add(adapterArea.getItem(i));
                adapterArea.remove(adapterArea.getItem(i));
                break;
            }
        }

        for (String hi : conditions) {
            if (hi.indexOf(":") < 0) {
                continue;
            } else {
                int p = hi.indexOf(":");
                String txt = hi.substring(0, p);
                for(int i=0;i<adapterArea.getCount();i++){
                    if(adapterArea.getItem(i).equals(txt)){
                        if(!newList.contains(txt)){
                            newList.add(txt);
                        }
                        adapterArea.remove(txt);
                        break;
                    }
                }
            }
        }
        //余下的从0开始按顺序添加
        while (adapterArea.getCount()>0){
            // Always taking index 0 keeps the remaining items in their current order, and
            // remove(Object) drops that same first occurrence even when duplicates exist.
            newList.add(adapterArea.getItem(0));
            adapterArea.remove(adapterArea.getItem(0));
        }
        for(int i=0;i<newList.size();i++){
            adapterArea.add(newList.get(i));
        }
    }

    /**
     * Sorts rows in place between left and right inclusive by column col, using a Chinese-locale
     * Collator; dis true sorts ascending and false descending. Every row in that range needs at
     * least col+1 entries.
     */
    public static void QuickSort(ArrayList<ArrayList<String>> org,int left,int right,int col,boolean dis){

        //按照拼音排序
        Comparator<Object> com = Collator.getInstance(Locale.CHINA);

        if(left>=right){
            return;
        }
        //选取左右两边取位置的中间点
        int mid=(left+right)/2;
        //选取中间点的基准数（控制分区比较的基准数）
        ArrayList<String> base=org.get(mid);
        int i=left;
        int j=right;

        while(i<j){
            //如果是升序，需要控制基准数左边的数不能大于基准数，否则不进行移位
            if(dis){
                while (i<j){
                    String word=org.get(i).get(col);
                    String baseW=base.get(col);

                    if(com.compare(word, baseW)>=0){
                        break;
                    }
                    i++;
                }
            }
            //如果是降序，需要控制基准数左边的数不能小于基准数，否则不移位。
            else{
                while (i<j){
                    String word=org.get(i).get(col);
                    String baseW=base.get(col);

                    if(com.compare(word, baseW)<=0){
                        break;
                    }
                    i++;
                }
            }
            //如果是升序，需要控制基准数右边的数不能小于基准数，否则不移位。
            if(dis){
                while (i<j){
                    String word=org.get(j).get(col);
                    String baseW=base.get(col);

                    if(com.compare(word, baseW)<=0){
                        break;
                    }
                    j--;
                }
            }
            else{
                while (i<j){
                    String word=org.get(j).get(col);
                    String baseW=base.get(col);

                    if(com.compare(word, baseW)>=0){
                        break;
                    }
                    j--;
                }
            }

            // Swapping the two out-of-place rows and stepping both pointers keeps the partition
            // moving.
            if(i<j){
                ArrayList<String> o=org.get(i);
                org.set(i, org.get(j));
                org.set(j, o);
                i++;
                j--;
            }
        }

        // If the pointers crossed, the split point is pulled back to j.
        if(j<i){
            i=j;
        }
        /**递归调用，直到他们的左边等于右边，结束。
         * 或者左边大于右边，也结束此轮循环（特殊情况下：左边的数有可能大于右边，比如，升序时，基准数大于两边的数。）
         */
        QuickSort(org, left, i,col,dis);
        // Advancing a split point that equals left makes the right-hand call cover a smaller range
        // than left..right.
        if(i==left){
            i++;
        }
        QuickSort(org, i, right,col,dis);
    }

}

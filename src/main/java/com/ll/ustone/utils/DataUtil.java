/*
 * Computes the whole number of days between two "yyyy-MM-dd HH:mm" timestamps, returning it as
 * text and printing a day, hour and minute breakdown to standard output.
 */
package com.ll.ustone.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {
    /**
     * 比较两个日期相差多少天
     */
    public static String reduce(String start,String end){
        // If either input fails to parse, the exception is printed and this empty string is
        // returned instead of a number.
        String days="";
        Date nowDate= new Date();
        String times = nowDate.toLocaleString();//都转化为字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d1 =  sdf.parse(start);//定义起始日期
            Date d2 =  sdf.parse(end);//定义结束日期
            long diff = d2.getTime() - d1.getTime();//毫秒差值
            long seconds = diff/1000 % 60;
            long minutes= diff / (60 * 1000) % 60;
            long hours = diff / (60 * 60 * 1000) % 24;
            // Integer division truncates toward zero, so times 47 hours apart give 1 day, and an
            // end before the start gives a negative count.
            long day = diff / (24 * 60 * 60 * 1000);
            System.out.print("两个时间相差：");
            System.out.print(day + " 天, ");
            System.out.print(hours + " 小时, ");
            System.out.print(minutes + " 分钟, ");
            days=day+"";
        }catch (Exception e){
            e.printStackTrace();
        }
        return days;
    }
}

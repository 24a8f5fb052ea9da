/*
 * Formats a duration in milliseconds as text over a range of units, from a largest to a smallest
 * unit. The unit names come from a resource bundle when the class loads. getTimeSpanDesc walks
 * units once and writes the whole count for the largest unit and the remainder for each inner
 * unit. The smallest unit is shown as a whole count or with two decimals. main prints every valid
 * unit pair for one sample value.
 */
package pellevel.util;

import java.text.DecimalFormat;
import java.util.ResourceBundle;

public class TimeSpan {
    
    public static final int MSEL = 1;
    public static final int SECOND = 1000;
    public static final int MINUTE = SECOND * 60;
    public static final int HOUR = MINUTE * 60;
    public static final int DAY = HOUR * 24;
    /**
     * These must stay in descending order and line up with unitNames, because getTimeSpanDesc uses
     * units[i - 1] as the next larger unit.
     */
    public static int[] units = new int[]{DAY, HOUR, MINUTE, SECOND, MSEL};
    /**
     * These defaults are replaced by the bundle's labels in the static block below.
     */
    public static String[] unitNames = {"天", "小时", "分钟", "秒", "毫秒"};
        
    public static void main(String[] args) {
        for(int i = 0; i < units.length; i++){
            for(int j = i; j < units.length; j++){
                System.out.println(getTimeSpanDesc(100000020, units[i], units[j], false, true));
                System.out.println(getTimeSpanDesc(100000020, units[i], units[j], true, true));
            }
        }
    }
    static String MSG_MIN_UNIT_MUST_LESS_THAN_MAX_UNIT;
    static{
    	ResourceBundle rb=ResourceBundle.getBundle(TimeSpan.class.getName());
    	unitNames[0]=rb.getString("labelDay");
    	unitNames[1]=rb.getString("labelHour");
    	unitNames[2]=rb.getString("labelMinute");
    	unitNames[3]=rb.getString("labelSecond");
    	unitNames[4]=rb.getString("labelMillisecond");
    	MSG_MIN_UNIT_MUST_LESS_THAN_MAX_UNIT = rb.getString("msgMinUnitMustLessThanMaxUnit");
    }
    
    /**
     * With "#.00" a value below one prints without a leading zero, so half a second shows as
     * ".50".
     */
    public final static DecimalFormat df = new DecimalFormat("#.00");
    /**
     * Example: 100000020 ms from HOUR to SECOND, not float, extract gives 27 hours (100000020 /
     * 3600000), then 46 minutes (2800020 / 60000), then 40 seconds (40020 / 1000). With isFloat
     * the last part is "40.02". isExtract drops parts that are zero.
     */
    public static String getTimeSpanDesc(long timespan, int maxUnit, int minUnit, boolean isFloat, boolean isExtract){
        if (maxUnit < minUnit) {
            throw new RuntimeException(MSG_MIN_UNIT_MUST_LESS_THAN_MAX_UNIT);
        }
        long intValue = -1;
        String result = "";
        for(int i = 0; i < units.length; i++){
            int currentUnit = units[i];
            if (maxUnit == currentUnit && minUnit < currentUnit){
                intValue = timespan / currentUnit;
                if (intValue != 0 || !isExtract) {                    
                    result += intValue + unitNames[i];
                }
            }else if (maxUnit > currentUnit && minUnit < currentUnit){
                intValue = timespan % units[i - 1] / units[i];
                if (intValue != 0 || !isExtract) {
                    result += intValue + unitNames[i];
                }                
            }else if (maxUnit > currentUnit && minUnit == currentUnit){
                // The remainder is kept in milliseconds so the float form can show the fraction of
                // the smallest unit.
                intValue = timespan % units[i - 1];
                // With isFloat, zero is tested on the raw remainder, so a remainder of 500 ms is
                // kept as ".50" rather than dropped.
                if ((isFloat ? intValue : intValue / currentUnit) != 0 || !isExtract) {
                    if (!isFloat) {
                        result += intValue / currentUnit + unitNames[i];
                    } else {
                        double val = (double) intValue / currentUnit;
                        result += df.format(val) + unitNames[i];
                    }
                }
            }else if (maxUnit == currentUnit && minUnit == currentUnit){
                if (!isFloat) {
                    result += timespan / currentUnit + unitNames[i];
                } else {
                    double val = (double) timespan / currentUnit;
                    result += df.format(val) + unitNames[i];
                }
            }
        }
        return result;
    }
    
}

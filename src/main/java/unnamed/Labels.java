/*
 * One label array; priceLabels refers to the same array as labels.
 */
package unnamed;

public class Labels {
    public static String[] labels = { "Cấp độ: " };
    public static String[] priceLabels = labels;
}

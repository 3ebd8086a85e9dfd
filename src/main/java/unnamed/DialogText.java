/*
 * Plain holder for a dialog's title, body and footer strings.
 */
package unnamed;

public final class DialogText {
	public String title;
	public String body;
	public String footer;
}

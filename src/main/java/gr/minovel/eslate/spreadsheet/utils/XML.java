package gr.minovel.eslate.spreadsheet.utils;

import java.util.Stack;

/**
 * Writes nested tags: the tags pushed are remembered, so that each pop closes the last one, and
 * each level is indented by two spaces. Every method returns the text to write.
 */
public class XML {
  private final Stack<String> tags = new Stack<>();

  private String indent() {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < tags.size(); i++) s.append("  ");
    return s.toString();
  }

  /** The indented opening tag. */
  public String pushTag(String tag) {
    String s = indent() + openTag(tag);
    tags.push(tag);
    return s;
  }

  /** The indented opening tag and a line break. */
  public String pushTagCR(String tag) { return pushTag(tag) + "\n"; }

  /** The indented opening tag with the attributes, and a line break. */
  public String pushTagCR(String tag, String attributes) {
    String s = indent() + "<" + tag + " " + attributes + ">\n";
    tags.push(tag);
    return s;
  }

  /** The indented closing tag of the last tag pushed, and a line break. */
  public String popTagCR() {
    String tag = tags.pop();
    return indent() + closeTag(tag) + "\n";
  }

  /** The closing tag of the last tag pushed. */
  public String popTagNoIndent() { return closeTag(tags.pop()); }

  /** The closing tag of the last tag pushed, and a line break. */
  public String popTagNoIndentCR() { return popTagNoIndent() + "\n"; }

  public static String openTag(String tag) { return "<" + tag + ">"; }

  public static String closeTag(String tag) { return "</" + tag + ">"; }
}

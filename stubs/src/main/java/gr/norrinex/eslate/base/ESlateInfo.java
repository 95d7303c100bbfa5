// Stand-in for the component platform: the title and info lines a part shows to the host.
package gr.norrinex.eslate.base;

public class ESlateInfo {
  private final String title;
  private final String[] info;

  public ESlateInfo(String title, String[] info) {
    this.title = title;
    this.info = info;
  }

  public String getTitle() { return title; }
  public String[] getInfo() { return info; }
}

/*
 * A Channel implementation with plain mutable fields for title, name, default flag, prefix
 * character, prefix, cool-down and an auto-redirect list. It delegates widthButton and render to
 * Channel.DefaultImpls. The mask constructor swaps in defaults bit by bit, and the no-argument
 * constructor passes mask 127 so that every field takes its default.
 */
package ru.bririvik.chat.general.channels;

import java.util.ArrayList;
import java.util.List;

import ru.bririvik.chat.client.ChatScreen;

public final class ChannelText implements Channel {
  private String title;
  public String getTitle() {
    return title;
  }
  
  public void setTitle(String t) {
    title = t;
  }
  
  private String name;
  public String getName() {
    return name;
  }
  public void setName(String n) {
    name = n;
  }
  
  private boolean isDefault;
  public boolean getDefault() {
    return isDefault;
  }
  public void setDefault(boolean d) {
    isDefault = d;
  }
  
  private String prefixChar;
  public String getPrefixChar() {
    return prefixChar;
  }
  public void setPrefixChar(String pc) {
    prefixChar = pc;
  }
  
  private String prefix;
  public String getPrefix() {
    return prefix;
  }
  public void setPrefix(String p) {
    prefix = p;
  }

  private long coolDown;
  public long getCoolDown() {
    return coolDown;
  }
  public void setCoolDown(long cd) {
    coolDown = cd;
  }
  
  /**
   * Final only as a reference: the list is stored as passed in, and the getter hands out that same
   * list.
   */
  private final List<String> autoRedirect;
  public List<String> getAutoRedirect() {
    return autoRedirect;
  }

  /**
   * Stores each argument unchanged, with no null checks.
   */
  public ChannelText(String title, String name, boolean isDefault, String prefixChar, String prefix, long coolDown, List<String> autoRedirect) {
    this.title = title;
    this.name = name;
    this.isDefault = isDefault;
    this.prefixChar = prefixChar;
    this.prefix = prefix;
    this.coolDown = coolDown;
    this.autoRedirect = autoRedirect;
  }

  // each set bit in mask replaces the matching argument with its default value
  public ChannelText(
          String title, String name, boolean isDefault, String prefixChar, String prefix, long coolDown, List autoRedirect, int mask) {
    // Bit 4 forces isDefault to false instead of supplying a value. For example, mask 3 replaces
    // only title and name, giving the default title with name "all".
    this((mask & 1) != 0 ? "Общий" : title, (mask & 2) != 0 ? "all" : name, ((mask & 4) == 0) && isDefault, (mask & 8) != 0 ? "" : prefixChar, (mask & 16) != 0 ? "" : prefix, (mask & 32) != 0 ? 0L : coolDown, (mask & 64) != 0 ? new ArrayList() : autoRedirect);
  }

  public ChannelText() {
    // 127 sets all seven bits, giving the default title, name "all", isDefault false, empty
    // prefixes, zero cool-down and a new empty list.
    this(null, null, false, null, null, 0L, null, 127);
  }

  @Override
  public int widthButton() {
    return Channel.DefaultImpls.widthButton(this);
  }

  @Override
  public void render(int x, int y, int xOffset, ChatScreen chatScreen) {
    Channel.DefaultImpls.render(this, x, y, xOffset, chatScreen);
  }
}

/*
 * Client chat settings that Gson serializes under the names given in @SerializedName and stores
 * through the Config base class. The field initializers are the defaults written when the file is
 * first created, and each field has a matching getter and setter.
 */
package ru.bririvik.chat.config;

import com.google.gson.annotations.SerializedName;

public class ClientConfig extends Config<ClientConfig> {

  @SerializedName("visibleTimeMessage")
  private boolean visibleTimeMessage = true;
  @SerializedName("messageHideTime")
  private int messageHideTime = 2000;

  @SerializedName("resizeType")
  private ResizeType resizeType = ResizeType.AUTO;
  @SerializedName("settingsBox")
  private boolean settingsBox = false;

  @SerializedName("chatWidth")
  private int chatWidth = 400;
  @SerializedName("chatHeight")
  private int chatHeight = 200;

  public ClientConfig() {
    // Base name of the JSON file, which gives config/chatClientConfig.json.
    super("chatClientConfig");
  }

  public boolean getVisibleTimeMessage() {
    return visibleTimeMessage;
  }

  public void setVisibleTimeMessage(boolean bool) {
    visibleTimeMessage = bool;
  }

  public int getMessageHideTime() {
    return messageHideTime;
  }

  public void setMessageHideTime(int hideTime) {
    messageHideTime = hideTime;
  }

  public ResizeType getResizeType() {
    return resizeType;
  }

  public void setResizeType(ResizeType resizeType) {
    this.resizeType = resizeType;
  }

  public boolean getSettingsBox() {
    return settingsBox;
  }

  public void setSettingsBox(boolean settingsBox) {
    this.settingsBox = settingsBox;
  }

  public int getChatWidth() {
    return chatWidth;
  }

  public void setChatWidth(int chatWidth) {
    this.chatWidth = chatWidth;
  }

  public int getChatHeight() {
    return chatHeight;
  }

  public void setChatHeight(int chatHeight) {
    this.chatHeight = chatHeight;
  }
}

/*
 * Chat sizing modes: AUTO derives the chat size from the screen, while MANUAL uses the configured
 * width and height. Each constant carries a display text that can be replaced at runtime.
 */
package ru.bririvik.chat.config;

public enum ResizeType {
  AUTO("\u0410\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438."), MANUAL("\u0420\u0443\u0447\u043d\u043e\u0439. \u0417\u0430\u0436\u043c\u0438\u0442\u0435 \u0443 \u0433\u0440\u0430\u043d\u0438\u0446 \u0447\u0430\u0442\u0430 \u0438 \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u0435 \u0440\u0430\u0437\u043c\u0435\u0440.");

  private String text;
  public final String getText() {
    return text;
  }

  public final void setText(String text) {
    this.text = text;
  }

  ResizeType(String text) {
    this.text = text;
  }
}

/*
 * Base class for settings objects kept as JSON in config/<name>.json, using the Gson instance from
 * Chat. init writes this object's fields only when the file is missing, save always overwrites the
 * file, and get reads it back into a new instance of the runtime subclass. On an empty or
 * malformed file, get deletes it, rewrites defaults through init and reads again.
 */
package ru.bririvik.chat.config;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import ru.bririvik.chat.Chat;

public abstract class Config<T> {
  /**
   * Marked transient, which Gson's default settings leave out of the JSON.
   */
  private final transient String nameFile;
  
  public final Config<T> init() {
    File file = new File("config/" + nameFile + ".json");
    
    if (!file.exists()) {
      try {
        // createNewFile does not create the config directory; its IOException is rethrown
        // unchecked.
        file.createNewFile();
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
      
      String string = Chat.Companion.getGSON().toJson(this);
      try {
        try (FileWriter writer = new FileWriter(file)) {
          writer.write(string);
        }
      } catch (IOException e) {
        // A write failure is only printed, so init still returns this.
        e.printStackTrace();
      }
    }
    return this;
  }
  
  public final void save() {
    File file = new File("config/" + nameFile + ".json");
    
    String string = Chat.Companion.getGSON().toJson(this);
    try {
      try (FileWriter writer = new FileWriter(file)) {
        writer.write(string);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  @SuppressWarnings("unchecked")
  public final Config<T> get() {
    File file = new File("config/" + nameFile + ".json");
    
    Config<T> config;
    try {
      // Passing this.getClass() makes Gson build the concrete subclass, such as ClientConfig,
      // rather than the abstract base.
      config = Chat.Companion.getGSON()
          .fromJson(String.join("\n", Files.readAllLines(file.toPath())), this.getClass());
    } catch (IOException e) {
      throw new RuntimeException(e);
    } catch (JsonSyntaxException e) {
      // A syntax error is handled the same way as an empty file, which Gson reads as null.
      config = null;
    }
    
    // empty or unreadable file: recreate it with the defaults and read again
    if (config == null) {
      // Deletion has to come before init, because init writes defaults only when the file does not
      // exist.
      if (!file.delete()) {
        file.deleteOnExit();
      }
      init();
      return this.get();
    }
    return config;
  }
  
  public Config(String nameFile) {
    this.nameFile = nameFile;
  }
}

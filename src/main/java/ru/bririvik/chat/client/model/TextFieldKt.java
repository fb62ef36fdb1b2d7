/*
 * Holds one shared texture location, built once when the class loads and returned by a static
 * getter.
 */
package ru.bririvik.chat.client.model;

import net.minecraft.util.ResourceLocation;

public final class TextFieldKt {
   private static final ResourceLocation texture = new ResourceLocation("textures/items/diamond_chestplate.png");

   public static final ResourceLocation getTexture() {
      return texture;
   }
}

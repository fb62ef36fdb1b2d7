/*
 * Patches the class named bcw at load time so that tab-completion results also reach the open
 * screen. transform parses the class bytes into a tree and finds the Packet203AutoComplete handler
 * method. Before that method's last void return it inserts a check that calls
 * IAutoComplete.onAutoComplete on the current screen when the screen implements it. A GOTO is also
 * placed before the nearest preceding label, and the tree is written back out.
 */
package com.github.garlatra.chat.asm.transformers;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ClassTransformer implements IClassTransformer, Opcodes {

    public byte[] transform(final String name, final String transformedName, final byte[] basicClass) {
        if (name.equals("bcw")) {
            final ClassNode classNode = new ClassNode();
            new ClassReader(basicClass).accept(classNode, 0);
            // Picks the first method matching both name and descriptor; if none matches, or it has
            // no void return, the class is still re-serialized without edits.
            classNode.methods.stream()
                    .filter(methodNode -> "func_72461_a".equals(methodNode.name)
                            && "(Lnet/minecraft/network/packet/Packet203AutoComplete;)V".equals(methodNode.desc))
                    .findFirst().ifPresent(methodNode -> {
                        final AbstractInsnNode returnInstruction = getReturnInstruction(methodNode.instructions);
                        if (returnInstruction != null) {
                            // Forward the completions to the open screen if it implements IAutoComplete
                            final InsnList insnList = new InsnList();
                            final LabelNode cancelPropagationLabel = new LabelNode(new Label());
                            // Reads the screen through two field loads and tests it; when it is
                            // not an IAutoComplete, the IFEQ jumps to the label and nothing is
                            // called.
                            insnList.add(new VarInsnNode(ALOAD, 0));
                            insnList.add(new FieldInsnNode(GETFIELD, "net/minecraft/client/multiplayer/NetClientHandler", "field_72563_h", "Lnet/minecraft/client/Minecraft;"));
                            insnList.add(new FieldInsnNode(GETFIELD, "net/minecraft/client/Minecraft", "field_71462_r", "Lnet/minecraft/client/gui/GuiScreen;"));
                            insnList.add(new TypeInsnNode(INSTANCEOF, "com/github/garlatra/minecraft/client/gui/IAutoComplete"));
                            insnList.add(new JumpInsnNode(IFEQ, cancelPropagationLabel));
                            insnList.add(new VarInsnNode(ALOAD, 0));
                            insnList.add(new FieldInsnNode(GETFIELD, "net/minecraft/client/multiplayer/NetClientHandler", "field_72563_h", "Lnet/minecraft/client/Minecraft;"));
                            insnList.add(new FieldInsnNode(GETFIELD, "net/minecraft/client/Minecraft", "field_71462_r", "Lnet/minecraft/client/gui/GuiScreen;"));
                            insnList.add(new TypeInsnNode(CHECKCAST, "com/github/garlatra/minecraft/client/gui/IAutoComplete"));
                            // Local slot 2 must hold the String[] of completions at the return
                            // point, since it is passed straight to onAutoComplete.
                            insnList.add(new VarInsnNode(ALOAD, 2));
                            insnList.add(new MethodInsnNode(INVOKEINTERFACE, "com/github/garlatra/minecraft/client/gui/IAutoComplete", "onAutoComplete", "([Ljava/lang/String;)V"));
                            insnList.add(cancelPropagationLabel);
                            // Skip the original handling by jumping from the last label before the return to the injected code
                            for (AbstractInsnNode abstractInsnNode = returnInstruction.getPrevious(); abstractInsnNode != null; abstractInsnNode = abstractInsnNode.getPrevious()) {
                                if (abstractInsnNode instanceof LabelNode) {
                                    methodNode.instructions.insertBefore(abstractInsnNode, new JumpInsnNode(Opcodes.GOTO, cancelPropagationLabel));
                                    break;
                                }
                            }
                            // The call block is inserted only after the label search; otherwise
                            // the search would find the block's own label and put the GOTO right
                            // in front of it.
                            methodNode.instructions.insertBefore(returnInstruction, insnList);
                        }
                    });

            // COMPUTE_MAXS recomputes the stack and local limits that the added loads and call
            // change.
            final ClassWriter classWriter = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            classNode.accept(classWriter);
            return classWriter.toByteArray();
        }
        return basicClass;
    }

    /**
     * Scans backwards from the last instruction and returns the last plain RETURN, skipping labels
     * and other pseudo-nodes, which report opcode -1; returns null when there is none.
     */
    private AbstractInsnNode getReturnInstruction(final InsnList insnList) {
        for (AbstractInsnNode abstractInsnNode = insnList.getLast(); abstractInsnNode != null; abstractInsnNode = abstractInsnNode.getPrevious()) {
            final int opcode = abstractInsnNode.getOpcode();
            if (opcode == Opcodes.RETURN) {
                return abstractInsnNode;
            }
        }
        return null;
    }

}

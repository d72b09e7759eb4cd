// Stand-in for Minecraft 1.21.1 (not the game): the outcome of an interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS;

    /** The client swings the arm (SUCCESS); the server consumes the action (CONSUME). */
    public static InteractionResult sidedSuccess(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}

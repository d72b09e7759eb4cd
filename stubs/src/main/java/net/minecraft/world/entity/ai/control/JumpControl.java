// Stand-in for Minecraft 1.21.1 (not the game): a mob's wish to jump, carried out on its next tick.
package net.minecraft.world.entity.ai.control;

public class JumpControl {
    private boolean jump;

    public void jump() { this.jump = true; }
    public boolean wantsToJump() { return jump; }
    public void tick() { jump = false; }
}

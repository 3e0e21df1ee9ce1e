package com.yourname.gayy.client;

import com.yourname.gayy.SmartZombiesMod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies a blood-red sky tint and heavy fog during an active Blood Moon.
 * Strength is switched fully on or off to match the server-side event.
 */
@Mod.EventBusSubscriber(modid = SmartZombiesMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BloodMoonSkyHandler {

    // 0.0 = no tint, 1.0 = full blood-moon atmosphere
    private static volatile float strength = 0f;

    @OnlyIn(Dist.CLIENT)
    public static void setActive(boolean active) {
        strength = active ? 1f : 0f;
    }

    @OnlyIn(Dist.CLIENT)
    public static boolean isActive() {
        // Same 0.01 threshold as the early returns in the fog handlers.
        return strength > 0.01f;
    }

    @SubscribeEvent
    public static void onFogColors(EntityViewRenderEvent.FogColors event) {
        // Read the volatile field once so the check and the blend use the same value.
        float s = strength;
        if (s <= 0.01f) return;

        float r = event.getRed();
        float g = event.getGreen();
        float b = event.getBlue();

        // Lerp the sky/fog color toward a deep blood-red
        float tintAmt = s * 0.80f;
        // Full strength moves each channel 80% of the way toward its target, so red 0.50 becomes
        // 0.676.
        r = r + tintAmt * (0.72f - r);
        g = g + tintAmt * (0.06f - g);
        b = b + tintAmt * (0.06f - b);

        event.setRed(Math.min(1f, r));
        event.setGreen(g);
        event.setBlue(b);
    }

    @SubscribeEvent
    public static void onFogRender(EntityViewRenderEvent.FogDensity event) {
        float s = strength;
        if (s <= 0.01f) return;
        float density = event.getDensity();
        // Thicken fog to make the blood moon feel oppressive
        float delta = 0.50f * s;
        // Full strength multiplies density by 1 + 0.5 × 0.8 = 1.4, so 0.10 becomes 0.14.
        event.setDensity(density + delta * (density * 1.8f - density));
        event.setCanceled(true); // the game uses the density only from a canceled event
    }
}

// Stand-in for Minecraft's LightningBolt: on its first tick it strikes the entities near it, unless visual only.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public boolean isVisualOnly() {
        return visualOnly;
    }

    @Override
    public void tick() {
        super.tick();
        if (!visualOnly && level() instanceof ServerLevel serverLevel) {
            // Searches 3 blocks each way here; Minecraft's box reaches 9 blocks above the bolt.
            for (Entity entity : level().getEntitiesOfClass(Entity.class, getBoundingBox().inflate(3.0), e -> e != this && e.isAlive())) {
                if (!NeoForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, this)).isCanceled()) {
                    entity.thunderHit(serverLevel, this);
                }
            }
        }
        discard();
    }
}

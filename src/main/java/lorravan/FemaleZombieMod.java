/*
 * Wires the mod into NeoForge at load time. The constructor attaches four deferred registers
 * (entity types, armor materials, items, creative tabs) to the mod event bus. It hooks entity
 * attribute and spawn placement setup to that same bus. It then subscribes the gameplay handlers
 * of the event classes to the global game bus. No state is kept here; all of this runs when the
 * loader constructs the class.
 */
package lorravan;

import lorravan.entity.ModEntities;
import lorravan.event.AchievementEvents;
import lorravan.event.ApocalypseEvents;
import lorravan.event.ItemAcquisitionTooltips;
import lorravan.event.NaturalSpawnEvents;
import lorravan.event.ZombieArmorDropEvents;
import lorravan.event.ZombieMutationEvents;
import lorravan.event.ZombieWeaponDropEvents;
import lorravan.item.ModArmorMaterials;
import lorravan.item.ModCreativeTabs;
import lorravan.item.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(FemaleZombieMod.MOD_ID)
public final class FemaleZombieMod
{
    public static final String MOD_ID = "female_zombie_mod";

    public FemaleZombieMod(IEventBus modBus, ModContainer container)
    {
        // Deferred registers must be attached to the mod bus here, during construction, so their
        // entries are created when the registry events fire; attaching them later would miss those
        // events.
        ModEntities.ENTITY_TYPES.register(modBus);
        ModArmorMaterials.ARMOR_MATERIALS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);

        // Attribute and spawn placement events fire on the mod bus during setup, unlike the
        // gameplay events below; the parameter type of each method reference selects the event it
        // receives.
        modBus.addListener(ModEntities::registerAttributes);
        modBus.addListener(ModEntities::registerSpawnPlacements);

        NeoForge.EVENT_BUS.addListener(ZombieMutationEvents::onEntityInteract);
        NeoForge.EVENT_BUS.addListener(ZombieMutationEvents::onLivingDamage);
        NeoForge.EVENT_BUS.addListener(NaturalSpawnEvents::onPotentialSpawns);
        // Three handlers listen to the same drop event (weapon, armor, apocalypse); at equal
        // priority they run in the order registered here, so reordering these lines changes which
        // one sees the drop list first.
        NeoForge.EVENT_BUS.addListener(ZombieWeaponDropEvents::onLivingDrops);
        NeoForge.EVENT_BUS.addListener(ZombieArmorDropEvents::onLivingDrops);
        NeoForge.EVENT_BUS.addListener(ApocalypseEvents::onServerTick);
        NeoForge.EVENT_BUS.addListener(ApocalypseEvents::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(ApocalypseEvents::onIncomingDamage);
        NeoForge.EVENT_BUS.addListener(ApocalypseEvents::onDamageTaken);
        NeoForge.EVENT_BUS.addListener(ApocalypseEvents::onBlockBreak);
        NeoForge.EVENT_BUS.addListener(ApocalypseEvents::onBlockPlace);
        NeoForge.EVENT_BUS.addListener(ApocalypseEvents::onRightClickItem);
        NeoForge.EVENT_BUS.addListener(ApocalypseEvents::onItemFinish);
        NeoForge.EVENT_BUS.addListener(ApocalypseEvents::onEntityTick);
        NeoForge.EVENT_BUS.addListener(ApocalypseEvents::onLivingDrops);
        NeoForge.EVENT_BUS.addListener(AchievementEvents::onLogin);
        NeoForge.EVENT_BUS.addListener(AchievementEvents::onClone);
        NeoForge.EVENT_BUS.addListener(AchievementEvents::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(AchievementEvents::onItemPickup);
        NeoForge.EVENT_BUS.addListener(AchievementEvents::onItemCrafted);
        NeoForge.EVENT_BUS.addListener(AchievementEvents::onLivingDeath);
        NeoForge.EVENT_BUS.addListener(ItemAcquisitionTooltips::onTooltip);
    }
}

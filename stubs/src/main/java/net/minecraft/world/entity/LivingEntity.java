// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Health, attributes, effects that tick down and apply their modifiers, hands and item use, and
 * damage with its cooldown, and death (posting LivingDeathEvent, which can cancel it). Walks by its
 * motion with the friction of the block underfoot.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    public int deathTime;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    /** The damage cooldown: 20 after a hit, counting down; above 10, a hit deals only its excess over the last. */
    public int invulnerableTime;
    private float lastHurt;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.STEP_HEIGHT);
    }

    /**
     * Health lives in a plain field here, not in synced entity data as it does in the game.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    // ---- attributes and health

    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public boolean isDeadOrDying() { return health <= 0.0F; }

    public void heal(float amount) {
        if (health > 0.0F) setHealth(health + amount);
    }

    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    // ---- effects

    public boolean canBeAffected(MobEffectInstance effect) { return true; }

    /** Adds the effect, or keeps the running one unless the new one is stronger or lasts longer. */
    public boolean addEffect(MobEffectInstance effect) {
        if (!canBeAffected(effect)) return false;
        MobEffectInstance old = getEffect(effect.getEffect());
        // A weaker or shorter effect is simply refused here, whereas the game keeps a weaker but
        // longer one hidden and resumes it when the stronger one ends.
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) {
            return false;
        }
        if (old != null) removeEffect(effect.getEffect());
        activeEffects.put(effect.getEffect(), effect);
        effect.getEffect().value().addAttributeModifiers(attributes, effect.getAmplifier());
        return true;
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        for (MobEffectInstance instance : activeEffects.values()) {
            if (instance.is(effect)) return instance;
        }
        return null;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return getEffect(effect) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance instance = getEffect(effect);
        if (instance == null) return false;
        activeEffects.remove(instance.getEffect());
        instance.getEffect().value().removeAttributeModifiers(attributes);
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        for (MobEffectInstance instance : activeEffects.values().toArray(new MobEffectInstance[0])) {
            removeEffect(instance.getEffect());
        }
        return any;
    }

    // ---- damage and death

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved() || isDeadOrDying()) return false;
        if (source.is(DamageTypeTags.IS_FIRE) && (fireImmune() || hasEffect(MobEffects.FIRE_RESISTANCE))) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            float excess = amount - lastHurt;
            lastHurt = amount;
            amount = excess;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        // The raw amount comes off health: unlike the game, no armor, toughness, resistance or
        // absorption reduces it, and the entity gets no knockback.
        setHealth(health - amount);
        if (isDeadOrDying()) {
            die(source);
        } else {
            playSound(getHurtSound(source));
        }
        return true;
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        // Unlike the game, dying here drops no loot and credits no killer; it only marks the
        // entity dead and plays the sound.
        dead = true;
        playSound(getDeathSound());
    }

    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    @Nullable protected SoundEvent getHurtSound(DamageSource source) { return null; }
    @Nullable protected SoundEvent getDeathSound() { return null; }
    protected float getSoundVolume() { return 1.0F; }

    protected void playSound(@Nullable SoundEvent sound) {
        if (sound != null) {
            // Every sound goes to the HOSTILE source at pitch 1.0, whereas the game uses the
            // entity's own sound source and a randomized voice pitch.
            level().playSound(null, getX(), getY(), getZ(), sound, SoundSource.HOSTILE, getSoundVolume(), 1.0F);
        }
    }

    // ---- hands and items

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        usedHand = hand;
        useItemRemaining = useItem.getUseDuration(this);
    }


    /** Food effects are rolled one by one; the stack loses one item. */
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        for (FoodProperties.PossibleEffect possible : food.effects()) {
            if (level.random.nextFloat() < possible.probability()) addEffect(possible.effect());
        }
        stack.shrink(1);
        return stack;
    }

    // ---- ticking

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (isDeadOrDying()) {
            if (++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) discard();
            return;
        }
        if (invulnerableTime > 0) invulnerableTime--;
        tickEffects();
        tickUsingItem();
        aiStep();
    }

    private void tickEffects() {
        for (MobEffectInstance instance : activeEffects.values().toArray(new MobEffectInstance[0])) {
            if (!instance.tick()) removeEffect(instance.getEffect());
        }
    }

    private void tickUsingItem() {
        if (useItem.isEmpty() || --useItemRemaining > 0) return;
        ItemStack result = useItem.finishUsingItem(level(), this);
        setItemInHand(usedHand, result);
        useItem = ItemStack.EMPTY;
    }

    /** Moves by the motion, then slows by the friction of the block underfoot. */
    public void aiStep() {
        move(getDeltaMovement());
        float friction = onGround()
                ? level().getBlockState(net.minecraft.core.BlockPos.containing(getX(), getY() - 0.5, getZ())).getBlock().getFriction() * 0.91F
                : 0.91F;
        Vec3 m = getDeltaMovement();
        // No gravity is subtracted and no walking input is added, so only motion already set moves
        // the entity, unlike the game, which pulls it down by 0.08 each tick.
        setDeltaMovement(m.x * friction, m.y * 0.98, m.z * friction);
    }

    /** Plain line of sight: no solid block between the two pairs of eyes. */
    public boolean hasLineOfSight(Entity other) {
        // Only blocks are tested here; the game also returns false for an entity in another level.
        return level().clipSolid(getEyePosition(), other.getEyePosition()) == null;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Only health is saved, unlike the game, which also writes active effects and attributes.
        tag.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
    }
}

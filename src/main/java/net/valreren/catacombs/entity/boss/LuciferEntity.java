/*
 * Runs a three-phase throne boss on the server. Each AI step drains queued arena flame blocks and
 * resolves a delayed eruption. It then either plays out a phase transition or checks the health
 * thresholds, pulls the boss back near the throne and fires the next attack once the cooldown runs
 * out. The phase number and seated flag live in synced entity data; they pick the attack rotation
 * and gate the custom melee goal. A new phase starts an invulnerable countdown that hurt()
 * honours, and the throne position anchors the leash, the phase-3 flame ring and the defeat
 * notice.
 */
package net.valreren.catacombs.entity.boss;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.block.EternalFlameBlock;
import net.valreren.catacombs.block.entity.ThroneOfLuciferBlockEntity;
import net.valreren.catacombs.entity.projectile.DarkLanceEntity;
import net.valreren.catacombs.entity.projectile.HellfireOrbEntity;
import net.valreren.catacombs.entity.projectile.InfernalMeteorEntity;
import net.valreren.catacombs.registry.ModBlocks;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.CombatUtil;

/**
 * Lucifer, a three-phase boss bound to his throne.
 *
 * <h3>Phase design</h3>
 * <ul>
 *   <li><b>Phase 1 (100→66%)</b>: seated on the throne, attacking with hellfire,
 *       summons, rings of fire and meteors.</li>
 *   <li><b>Phase 2 (66→33%)</b>: rises off the throne and joins the fight in melee.</li>
 *   <li><b>Phase 3 (33→0%)</b>: darkens nearby players, may reshape the arena with
 *       eternal flames and uses his fastest attack rotation.</li>
 * </ul>
 */
public class LuciferEntity extends AbstractMinibossEntity {

	/**
	 * Synced phase number, 1 to 3. It starts at 1 and is raised only by enterPhase or by loading
	 * save data; performNextAttack and the cooldown switch treat any value other than 1 or 2 as
	 * phase 3.
	 */
	private static final EntityDataAccessor<Byte> DATA_PHASE =
			SynchedEntityData.defineId(LuciferEntity.class, EntityDataSerializers.BYTE);
	/**
	 * Synced seated flag. It starts true and is cleared only when phase 2 begins or when a save
	 * says so; while it is set, StandingMeleeGoal stays idle and each AI step zeroes his movement.
	 */
	private static final EntityDataAccessor<Boolean> DATA_SEATED =
			SynchedEntityData.defineId(LuciferEntity.class, EntityDataSerializers.BOOLEAN);

	/** Invulnerable ticks spent rising/transforming at the start of a new phase. */
	private static final int TRANSITION_TICKS = 70;

	/** He may never wander further than this from the throne. */
	private static final double ARENA_LEASH = 58.0D;

	/** Maximum number of blocks lit when the arena transforms in phase 3. */
	private static final int MAX_ARENA_BLOCKS = 160;
	/** Blocks lit per server tick during the arena transformation. */
	private static final int ARENA_BLOCKS_PER_TICK = 8;

	/**
	 * Stays null until setThronePos or a save supplies it; while null, the leash, the arena
	 * transformation and the throne defeat notice are all skipped.
	 */
	@Nullable
	private BlockPos thronePos;

	/**
	 * Ticks left before the next attack; it only counts down while a live target exists, so the
	 * first attack waits at least 60 ticks.
	 */
	private int attackCooldown = 60;
	/**
	 * Greater than zero means a transition is running: hurt() refuses all damage and
	 * customServerAiStep stops after tickTransition.
	 */
	private int transitionTicks;
	/**
	 * Grows across phases and is never reset on a phase change, so a new rotation starts mid-list.
	 * For example, after 5 phase-1 attacks the index is 5, and phase 2 opens with 5 % 6 = 5, the
	 * hellfire volley. It is not written to save data, so it restarts at 0 after a reload.
	 */
	private int attackIndex;

	/**
	 * At most one eruption can wait; a second groundEruption before the first fires overwrites the
	 * spot and the delay.
	 */
	@Nullable
	private Vec3 pendingEruption;
	private int eruptionDelay;

	/**
	 * Filled by queueArenaTransformation and drained by drainArenaQueue at 8 per tick, so a full
	 * 160-block queue empties in 20 ticks, well inside the 70-tick transition.
	 */
	private final Deque<BlockPos> pendingArenaBlocks = new ArrayDeque<>();

	public LuciferEntity(EntityType<? extends Monster> type, Level level) {
		super(type, level);
		// Experience dropped on death.
		this.xpReward = 2000;
	}

	/**
	 * The 900 max health here is the fallback; applyConfigScaling replaces it with the configured
	 * value.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 900.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.33D)
				.add(Attributes.ATTACK_DAMAGE, 28.0D)
				.add(Attributes.ARMOR, 24.0D)
				.add(Attributes.ARMOR_TOUGHNESS, 14.0D)
				.add(Attributes.FOLLOW_RANGE, 60.0D)
				.add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
				.add(Attributes.ATTACK_KNOCKBACK, 2.0D)
				.add(Attributes.STEP_HEIGHT, 1.2D);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_PHASE, (byte) 1);
		builder.define(DATA_SEATED, true);
	}

	@Override
	protected boolean isImmuneToFire() {
		return true;
	}

	@Override
	protected BossEvent.BossBarColor barColor() {
		return BossEvent.BossBarColor.RED;
	}

	@Override
	protected SoundEvent musicTrack() {
		return ModSounds.MUSIC_LUCIFER.get();
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(0, new FloatGoal(this));
		// The melee goal sits above the look goals but only runs when standing and not
		// transitioning; the ranged attacks come from customServerAiStep instead.
		this.goalSelector.addGoal(2, new StandingMeleeGoal(this));
		this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 32.0F));
		this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

		// Retaliation takes precedence over picking the nearest player.
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	protected void applyConfigScaling() {
		if (this.getAttribute(Attributes.MAX_HEALTH) != null) {
			// The configured health is set as the base before the superclass's own scaling runs.
			this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(CatacombsConfig.COMMON.luciferHealth.get());
		}
		super.applyConfigScaling();
	}

	public void setThronePos(BlockPos pos) {
		this.thronePos = pos;
	}

	@Nullable
	public BlockPos getThronePos() {
		return thronePos;
	}

	public int getPhase() {
		return this.entityData.get(DATA_PHASE);
	}

	public boolean isSeated() {
		return this.entityData.get(DATA_SEATED);
	}

	public boolean isTransitioning() {
		return transitionTicks > 0;
	}

	@Override
	protected void customServerAiStep() {
		// The queue drain and the eruption tick come before the transition check, so flames keep
		// appearing and a pending eruption still lands while he is invulnerable.
		super.customServerAiStep();

		drainArenaQueue();
		tickPendingEruption();

		if (transitionTicks > 0) {
			tickTransition();
			return;
		}

		checkPhaseTransition();
		keepInsideArena();

		// Seated in phase 1: navigation and velocity are cleared every tick so nothing moves him
		// off the throne.
		if (isSeated()) {
			this.getNavigation().stop();
			this.setDeltaMovement(Vec3.ZERO);
		}

		LivingEntity target = this.getTarget();
		if (target == null || !target.isAlive()) {
			// Keeps the countdown at 40 or more while he has no target. A cooldown of exactly 40
			// is pre-decremented to 0 on the 40th tick after a target appears, so that is when the
			// first attack fires.
			this.attackCooldown = Math.max(this.attackCooldown, 40);
			return;
		}

		if (--attackCooldown > 0) return;
		performNextAttack(target);
	}

	/** Attacks rotate in a fixed order per phase. */
	private void performNextAttack(LivingEntity target) {
		// The lists are rebuilt on every call so each lambda captures the current target.
		List<Runnable> attacks;
		switch (getPhase()) {
			case 1 -> attacks = List.of(
					() -> hellfireVolley(target, 4),
					() -> summonWave(ModEntities.DAMNED.get(), 4, 8),
					() -> ringOfFire(target),
					() -> meteorRain(target, 3)
			);
			case 2 -> attacks = List.of(
					() -> blinkSlam(target),
					() -> darkLanceSweep(target),
					() -> groundEruption(target),
					() -> meteorRain(target, 5),
					() -> summonWave(ModEntities.THRONE_GUARDIAN.get(), 2, 4),
					() -> hellfireVolley(target, 6)
			);
			default -> attacks = List.of(
					() -> wingSweep(target),
					() -> chainsOfTreachery(target),
					() -> meteorRain(target, 7),
					() -> blinkSlam(target),
					() -> darkLanceSweep(target),
					() -> summonWave(ModEntities.FALLEN_ANGEL.get(), 2, 3),
					() -> hellfireVolley(target, 8)
			);
		}

		// Picks by index modulo list length. In phase 3 with an index of 9, 9 % 7 = 2 selects
		// meteorRain(target, 7).
		attacks.get(attackIndex % attacks.size()).run();
		attackIndex++;

		// Random cooldown ranges: phase 1 gives 70–99 ticks, phase 2 gives 50–74 and phase 3 gives
		// 34–51.
		attackCooldown = switch (getPhase()) {
			case 1 -> 70 + random.nextInt(30);
			case 2 -> 50 + random.nextInt(25);
			default -> 34 + random.nextInt(18);
		};
	}

	// --------------------------------------------------------------- attacks

	/** Ranged: a volley of hellfire orbs aimed at the target. */
	private void hellfireVolley(LivingEntity target, int count) {
		setPoseState(POSE_CAST);
		// Every orb is given the same aim vector; only the inaccuracy of 4.0 spreads them apart.
		for (int i = 0; i < count; i++) {
			HellfireOrbEntity orb = new HellfireOrbEntity(level(), this,
					CombatUtil.bossDamage(9.0D));
			// Aims from his eye height at the middle of the target's bounding box.
			Vec3 dir = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D)
					.subtract(this.position().add(0.0D, this.getEyeHeight(), 0.0D));
			orb.shoot(dir.x, dir.y, dir.z, 1.3F, 4.0F);
			level().addFreshEntity(orb);
		}
		playBossSound(ModSounds.HELLFIRE_SHOOT.get(), 1.4F, 0.9F);
	}

	/** Ranged: a fan of five dark lances spread around the target's direction. */
	private void darkLanceSweep(LivingEntity target) {
		setPoseState(POSE_CAST);
		// Each lance rotates the horizontal direction by i × 12° about the vertical axis (−24° to
		// +24°) and keeps base.y unchanged. The base is aimed from his eyes, where the lances
		// start, at the target's middle.
		Vec3 base = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D)
				.subtract(this.position().add(0.0D, this.getEyeHeight(), 0.0D)).normalize();
		for (int i = -2; i <= 2; i++) {
			double angle = Math.toRadians(i * 12.0D);
			// A 2D rotation keeps the horizontal length of the unit base vector, so with y
			// unchanged each lance direction still has length 1.
			double rx = base.x * Math.cos(angle) - base.z * Math.sin(angle);
			double rz = base.x * Math.sin(angle) + base.z * Math.cos(angle);
			DarkLanceEntity lance = new DarkLanceEntity(level(), this,
					CombatUtil.bossDamage(11.0D));
			// A high speed and low inaccuracy keep the fan tight; the 12° gaps set the spread.
			lance.shoot(rx, base.y, rz, 1.9F, 0.5F);
			level().addFreshEntity(lance);
		}
		playBossSound(ModSounds.LUCIFER_WAVE.get(), 1.5F, 1.0F);
	}

	/** Ranged: the sky opens over the target. */
	private void meteorRain(LivingEntity target, int count) {
		setPoseState(POSE_SPECIAL);
		// On the client only the pose changes; meteors and particles are spawned only on the
		// server.
		if (!(level() instanceof ServerLevel sl)) return;

		for (int i = 0; i < count; i++) {
			// Each offset lies in [−6, 6) blocks, so meteors land somewhere in a 12×12 square
			// centred on the target.
			double ox = (random.nextDouble() - 0.5D) * 12.0D;
			double oz = (random.nextDouble() - 0.5D) * 12.0D;

			InfernalMeteorEntity meteor = new InfernalMeteorEntity(level(), this,
					CombatUtil.bossDamage(13.0D));
			// Spawned 16 blocks above the target and shot straight down with a little scatter.
			meteor.setPos(target.getX() + ox, target.getY() + 16.0D, target.getZ() + oz);
			meteor.shoot(0.0D, -1.0D, 0.0D, 0.5F, 2.5F);
			sl.addFreshEntity(meteor);

			// Runes at ground level mark each meteor's landing column before it arrives.
			sl.sendParticles(ModParticles.CURSED_RUNE.get(), target.getX() + ox,
					target.getY() + 0.2D, target.getZ() + oz, 14, 0.7D, 0.05D, 0.7D, 0.01D);
		}
		playBossSound(ModSounds.LUCIFER_METEOR.get(), 1.6F, 0.9F);
	}

	/** Rings of fire erupt around the target, igniting everything nearby. */
	private void ringOfFire(LivingEntity target) {
		setPoseState(POSE_CAST);
		Vec3 c = target.position();
		// Damage uses a 5-block radius around the target, while ignition below uses the target's
		// box grown by 5. The two shapes differ, so a corner entity can burn without taking the
		// area hit.
		CombatUtil.areaDamage(level(), this, c, 5.0D, CombatUtil.bossDamage(8.0D),
				e -> !e.isAlliedTo(this));
		level().getEntitiesOfClass(LivingEntity.class,
						target.getBoundingBox().inflate(5.0D),
						e -> e != this && e.isAlive() && !e.isAlliedTo(this))
				.forEach(e -> e.setRemainingFireTicks(120));

		if (level() instanceof ServerLevel sl) {
			for (int ring = 1; ring <= 3; ring++) {
				// Rings sit at radii 1.7, 3.4 and 5.1 with 16, 32 and 48 points, so the dot
				// spacing stays even and the outer ring roughly traces the 5-block damage radius.
				int pts = 16 * ring;
				for (int i = 0; i < pts; i++) {
					double a = Math.PI * 2.0D / pts * i;
					sl.sendParticles(ModParticles.HELLFIRE.get(),
							c.x + Math.cos(a) * ring * 1.7D, c.y + 0.3D,
							c.z + Math.sin(a) * ring * 1.7D,
							1, 0.0D, 0.06D, 0.0D, 0.02D);
				}
			}
		}
		playBossSound(ModSounds.LUCIFER_WAVE.get(), 1.3F, 1.1F);
	}

	/** A crater erupts under the target after a short warning. */
	private void groundEruption(LivingEntity target) {
		setPoseState(POSE_WINDUP);
		// The spot is fixed when he casts, so a target that moves during the 20-tick warning
		// escapes the blast.
		Vec3 spot = target.position();
		if (level() instanceof ServerLevel sl) {
			sl.sendParticles(ModParticles.HELLFIRE.get(), spot.x, spot.y + 0.1D, spot.z,
					40, 0.8D, 0.05D, 0.8D, 0.02D);
		}
		pendingEruption = spot;
		eruptionDelay = 20;
	}

	private void tickPendingEruption() {
		// The pre-decrement runs from the next AI step. With a delay of 20, the blast fires on the
		// 20th step after the cast and clears the slot.
		if (pendingEruption == null || --eruptionDelay > 0) return;
		Vec3 spot = pendingEruption;
		pendingEruption = null;

		CombatUtil.areaDamage(level(), this, spot, 3.0D, CombatUtil.bossDamage(14.0D),
				e -> !e.isAlliedTo(this));
		if (level() instanceof ServerLevel sl) {
			sl.sendParticles(ModParticles.HELLFIRE.get(), spot.x, spot.y + 0.6D, spot.z,
					50, 0.4D, 1.2D, 0.4D, 0.2D);
		}
		playBossSound(ModSounds.LUCIFER_SLAM.get(), 1.4F, 0.8F);
	}

	/** Melee: hell-blinks behind the target and slams down. */
	private void blinkSlam(LivingEntity target) {
		setPoseState(POSE_SPECIAL);
		// The teleport and damage run only on the server.
		if (!(level() instanceof ServerLevel sl)) return;

		sl.sendParticles(ModParticles.HELLFIRE.get(), getX(), getY() + 1.0D, getZ(),
				40, 0.5D, 1.0D, 0.5D, 0.1D);

		// Subtracts the target's horizontal facing scaled to 2.5 blocks, putting him behind the
		// target at its feet height. If the target looks straight up or down, the horizontal
		// vector is zero, Vec3.normalize yields zero and he lands on the target's own position.
		Vec3 behind = target.position().subtract(
				target.getLookAngle().multiply(1.0D, 0.0D, 1.0D).normalize().scale(2.5D));
		teleportTo(behind.x, target.getY(), behind.z);

		// Sent again after the teleport, since getX and getZ now give the arrival point.
		sl.sendParticles(ModParticles.HELLFIRE.get(), getX(), getY() + 1.0D, getZ(),
				40, 0.5D, 1.0D, 0.5D, 0.1D);
		CombatUtil.areaDamage(level(), this, position(), 4.5D, CombatUtil.bossDamage(16.0D),
				e -> !e.isAlliedTo(this));
		level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(4.5D),
						e -> e != this && e.isAlive() && !e.isAlliedTo(this))
				.forEach(e -> CombatUtil.knockAway(e, position(), 1.1D));
		playBossSound(ModSounds.LUCIFER_SLAM.get(), 1.8F, 0.7F);
	}

	/** Melee: circular wing strike that knocks back and ignites everything nearby. */
	private void wingSweep(LivingEntity target) {
		setPoseState(POSE_STRIKE);
		// The 8-block radius is centred on himself, not on the target.
		CombatUtil.areaDamage(level(), this, position(), 8.0D, CombatUtil.bossDamage(12.0D),
				e -> !e.isAlliedTo(this));
		level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(8.0D),
						e -> e != this && e.isAlive() && !e.isAlliedTo(this))
				.forEach(e -> {
					CombatUtil.knockAway(e, position(), 1.6D);
					e.setRemainingFireTicks(100);
				});
		if (level() instanceof ServerLevel sl) {
			sl.sendParticles(ModParticles.ASH.get(), getX(), getY() + 1.5D, getZ(),
					120, 4.0D, 1.0D, 4.0D, 0.1D);
		}
		playBossSound(ModSounds.FALLEN_ANGEL_WINGS.get(), 2.0F, 0.7F);
	}

	/** Slows and marks every player within 20 blocks. */
	private void chainsOfTreachery(LivingEntity target) {
		setPoseState(POSE_CAST);
		// Every player in the 40-block-wide box is affected, with no alliance filter, unlike the
		// other attacks.
		level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(20.0D))
				.forEach(p -> {
					// Amplifier 4 is Slowness V for 70 ticks; the mark lasts 160 ticks.
					p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 70, 4));
					p.addEffect(new MobEffectInstance(ModEffects.HELLMARK, 160, 0));
					if (level() instanceof ServerLevel sl) {
						sl.sendParticles(ModParticles.CURSED_RUNE.get(), p.getX(),
								p.getY() + 1.0D, p.getZ(), 20, 0.4D, 0.8D, 0.4D, 0.02D);
					}
				});
		playBossSound(ModSounds.BEELZEBUB_CHAIN.get(), 1.6F, 0.6F);
	}

	/**
	 * Spawns a reinforcement wave, capped by the number of mobs of the same type already nearby.
	 */
	private void summonWave(EntityType<?> type, int count, int cap) {
		setPoseState(POSE_CAST);
		if (!(level() instanceof ServerLevel sl)) return;

		// Counts every Mob of the same type within the 30-block box, including ones that are not
		// his summons.
		int alive = sl.getEntitiesOfClass(Mob.class, getBoundingBox().inflate(30.0D),
				e -> e.getType() == type).size();
		// Example: the phase-1 wave asks for 4 Damned with a cap of 8. With 6 already near, room
		// is 2 and only 2 spawn; with 8 or more, none spawn, but the pose and sound still play.
		int room = Math.max(0, cap - alive);

		for (int i = 0; i < Math.min(count, room); i++) {
			double a = random.nextDouble() * Math.PI * 2.0D;
			// Each minion lands 3 to 9 blocks away in a random direction, at his own Y regardless
			// of the ground there.
			double dist = 3.0D + random.nextDouble() * 6.0D;
			Entity minion = type.create(sl);
			// If the type does not create a Mob, the method returns at once and skips the summon
			// sound.
			if (!(minion instanceof Mob mob)) return;

			mob.moveTo(getX() + Math.cos(a) * dist, getY(), getZ() + Math.sin(a) * dist,
					random.nextFloat() * 360.0F, 0.0F);
			mob.finalizeSpawn(sl, sl.getCurrentDifficultyAt(mob.blockPosition()),
					MobSpawnType.MOB_SUMMONED, null);
			// Minions inherit his current target so they join the fight right away.
			mob.setTarget(getTarget());
			sl.addFreshEntity(mob);

			sl.sendParticles(ModParticles.CURSED_RUNE.get(), mob.getX(), mob.getY() + 1.0D,
					mob.getZ(), 20, 0.3D, 0.6D, 0.3D, 0.05D);
		}
		playBossSound(ModSounds.LUCIFER_SUMMON.get(), 1.5F, 1.0F);
	}

	// ------------------------------------------------------------- phases

	private void checkPhaseTransition() {
		// Only one step is taken per call, and the check does not run during a transition. A hit
		// from 70% to 20% enters phase 2 first, and phase 3 follows on the first normal step after
		// the 70-tick transition ends.
		float ratio = getHealth() / getMaxHealth();
		int phase = getPhase();
		if (phase == 1 && ratio <= 0.66F) {
			enterPhase((byte) 2);
		} else if (phase == 2 && ratio <= 0.33F) {
			enterPhase((byte) 3);
		}
	}

	private void enterPhase(byte phase) {
		this.entityData.set(DATA_PHASE, phase);
		// Starts the invulnerable countdown that hurt() and customServerAiStep both read.
		this.transitionTicks = TRANSITION_TICKS;
		setPoseState(POSE_SPECIAL);
		this.getNavigation().stop();
		playBossSound(ModSounds.LUCIFER_PHASE.get(), 4.0F, 1.0F);

		if (phase == 2) {
			// Clearing the seat flag is what lets StandingMeleeGoal run and stops the per-tick
			// pinning.
			this.entityData.set(DATA_SEATED, false); // rises off the throne
			broadcast("boss.catacombs.lucifer.phase2");
		} else {
			broadcast("boss.catacombs.lucifer.phase3");
			// Only the phase-3 branch queues flames and gives Darkness for 200 ticks to players
			// within the 30-block box.
			queueArenaTransformation();
			level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(30.0D))
					.forEach(p -> p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 200, 0)));
		}
	}

	private void tickTransition() {
		transitionTicks--;
		this.setDeltaMovement(Vec3.ZERO);
		this.getNavigation().stop();

		// After the decrement, the counter runs from 69 to 0, so particles burst on 69, 66, … 0:
		// 24 bursts in all.
		if (level() instanceof ServerLevel sl && transitionTicks % 3 == 0) {
			sl.sendParticles(ModParticles.HELLFIRE.get(), getX(), getY() + 1.5D, getZ(),
					30, 1.2D, 1.6D, 1.2D, 0.2D);
			sl.sendParticles(ModParticles.CURSED_RUNE.get(), getX(), getY() + 2.0D, getZ(),
					8, 1.5D, 1.0D, 1.5D, 0.05D);
		}

		// The final transition tick resets the pose and gives a 20-tick grace before the first
		// attack of the new phase.
		if (transitionTicks == 0) {
			setPoseState(POSE_IDLE);
			attackCooldown = 20;
			playBossSound(ModSounds.LUCIFER_LAUGH.get(), 3.0F, 1.0F);
		}
	}

	/** Schedules a ring of eternal-flame lighting around the throne, drained over ticks. */
	private void queueArenaTransformation() {
		if (!CatacombsConfig.COMMON.luciferReshapesArena.get() || thronePos == null) return;
		pendingArenaBlocks.clear();
		// Rings at radii 4, 6 … 18 use 4 × radius columns each. Cumulative counts are 16, 40, 72,
		// 112, 160, so if every column fits, the cap is reached exactly at radius 12 and the outer
		// rings get nothing.
		for (int radius = 4; radius <= 18 && pendingArenaBlocks.size() < MAX_ARENA_BLOCKS; radius += 2) {
			int points = radius * 4;
			for (int i = 0; i < points && pendingArenaBlocks.size() < MAX_ARENA_BLOCKS; i++) {
				double a = Math.PI * 2.0D / points * i;
				// Rounding to whole blocks can map two angles onto one column, giving duplicate
				// queue entries; the air check in drainArenaQueue skips the second.
				int x = thronePos.getX() + (int) Math.round(Math.cos(a) * radius);
				int z = thronePos.getZ() + (int) Math.round(Math.sin(a) * radius);

				// Scans from three below to two above the throne's Y and takes the lowest air
				// block that sits on a solid-render block; a column with no such spot adds
				// nothing.
				for (int dy = -3; dy <= 2; dy++) {
					BlockPos candidate = new BlockPos(x, thronePos.getY() + dy, z);
					if (level().getBlockState(candidate).isAir()
							&& level().getBlockState(candidate.below()).isSolidRender(level(), candidate.below())) {
						pendingArenaBlocks.add(candidate);
						break;
					}
				}
			}
		}
	}

	private void drainArenaQueue() {
		for (int i = 0; i < ARENA_BLOCKS_PER_TICK && !pendingArenaBlocks.isEmpty(); i++) {
			BlockPos pos = pendingArenaBlocks.poll();
			// Rechecked because the world may have changed since the position was queued.
			if (pos != null && level().getBlockState(pos).isAir()) {
				BlockState flame = ModBlocks.ETERNAL_FLAME.get().defaultBlockState();
				// The UPDATE_CLIENTS flag sends the change to clients without notifying
				// neighbouring blocks.
				level().setBlock(pos, flame, Block.UPDATE_CLIENTS);
			}
		}
	}

	/** Teleports him back if he somehow ends up beyond the arena leash. */
	private void keepInsideArena() {
		if (thronePos == null) return;
		// Compares squared distances (58² = 3364) to avoid a square root, measured to the throne
		// block's centre at its base height.
		if (position().distanceToSqr(thronePos.getX() + 0.5D, thronePos.getY(),
				thronePos.getZ() + 0.5D) > ARENA_LEASH * ARENA_LEASH) {
			// Lands one block above the throne position.
			teleportTo(thronePos.getX() + 0.5D, thronePos.getY() + 1.0D, thronePos.getZ() + 0.5D);
			if (level() instanceof ServerLevel sl) {
				sl.sendParticles(ModParticles.HELLFIRE.get(), getX(), getY() + 1.0D, getZ(),
						40, 0.6D, 1.0D, 0.6D, 0.1D);
			}
		}
	}

	// ------------------------------------------------------------- combat

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// This check comes before the kill exception, so even generic kill damage is refused
		// during a transition.
		if (transitionTicks > 0) return false; // invulnerable while transforming
		// Ignores damage that bypasses invulnerability, except the generic kill.
		if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)
				&& !source.is(DamageTypes.GENERIC_KILL)) {
			return false;
		}
		return super.hurt(source, amount);
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		boolean result = super.doHurtTarget(target);
		// The fire and the mark apply only when the hit lands.
		if (result && target instanceof LivingEntity living) {
			living.setRemainingFireTicks(160);
			living.addEffect(new MobEffectInstance(ModEffects.HELLMARK, 200, 0));
			setPoseState(POSE_STRIKE);
		}
		return result;
	}

	@Override
	public void die(DamageSource source) {
		// Effects, the throne notice and the heart drop happen only on the server, and before
		// super.die.
		if (level() instanceof ServerLevel sl) {
			sl.sendParticles(ModParticles.HELLFIRE.get(), getX(), getY() + 2.0D, getZ(),
					300, 3.0D, 3.0D, 3.0D, 0.3D);
			sl.sendParticles(ModParticles.ASH.get(), getX(), getY() + 2.0D, getZ(),
					200, 4.0D, 3.0D, 4.0D, 0.1D);
			playBossSound(ModSounds.LUCIFER_DEATH.get(), 5.0F, 1.0F);
			broadcast("boss.catacombs.lucifer.defeated");

			// The throne is told only if the block entity at the stored position is still a
			// ThroneOfLuciferBlockEntity.
			if (thronePos != null && sl.getBlockEntity(thronePos) instanceof ThroneOfLuciferBlockEntity throne) {
				throne.markDefeated();
			}
			spawnAtLocation(ModItems.LUCIFERS_HEART.get());
		}
		super.die(source);
	}

	private void broadcast(String translationKey) {
		Component msg = Component.translatable(translationKey);
		// Passing false sends the message to chat instead of the action bar, for players within
		// the 60-block box.
		level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(60.0D))
				.forEach(p -> p.displayClientMessage(msg, false));
	}

	private void playBossSound(SoundEvent sound, float volume, float pitch) {
		// A null player makes the sound play for everyone in range at his block position.
		level().playSound(null, blockPosition(), sound, SoundSource.HOSTILE, volume, pitch);
	}

	// ---------------------------------------------------------------- audio

	@Override
	protected SoundEvent getAmbientSound() {
		return ModSounds.LUCIFER_AMBIENT.get();
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return ModSounds.LUCIFER_HURT.get();
	}

	@Override
	protected SoundEvent getDeathSound() {
		return ModSounds.LUCIFER_DEATH.get();
	}

	@Override
	protected float getSoundVolume() {
		return 2.0F;
	}

	// ------------------------------------------------------------ persistence

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		// Keys written here must match those in readAdditionalSaveData.
		tag.putByte("Phase", (byte) getPhase());
		tag.putBoolean("Seated", isSeated());
		if (thronePos != null) {
			tag.putInt("ThroneX", thronePos.getX());
			tag.putInt("ThroneY", thronePos.getY());
			tag.putInt("ThroneZ", thronePos.getZ());
		}
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.contains("Phase")) this.entityData.set(DATA_PHASE, tag.getByte("Phase"));
		if (tag.contains("Seated")) this.entityData.set(DATA_SEATED, tag.getBoolean("Seated"));
		// ThroneY and ThroneZ are read only when ThroneX exists; all three are written together.
		if (tag.contains("ThroneX")) {
			thronePos = new BlockPos(tag.getInt("ThroneX"), tag.getInt("ThroneY"), tag.getInt("ThroneZ"));
		}
	}

	/** Melee goal that refuses to run while he is seated or transitioning between phases. */
	private static final class StandingMeleeGoal extends MeleeAttackGoal {

		private final LuciferEntity lucifer;

		private StandingMeleeGoal(LuciferEntity lucifer) {
			// Speed 1.15, and true keeps chasing a target he cannot see.
			super(lucifer, 1.15D, true);
			this.lucifer = lucifer;
		}

		@Override
		public boolean canUse() {
			// Both gates are also checked each tick while running, so a transition that starts
			// mid-chase ends the goal.
			return !lucifer.isSeated() && !lucifer.isTransitioning() && super.canUse();
		}

		@Override
		public boolean canContinueToUse() {
			return !lucifer.isSeated() && !lucifer.isTransitioning() && super.canContinueToUse();
		}
	}
}

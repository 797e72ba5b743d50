// Stand-in for the game's launcher, server and client loop: loads the mod as NeoForge does, runs the fixed world, and acts out console lines.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * One game: the mod is loaded once per JVM (as the loader does), then each Host runs its own server with the fixed
 * world, player Steve and the one client. {@link #start()} and {@link #run(String)} return what they printed.
 */
public final class Host {
    static {
        // The game's console: log lines go to standard output, where the host prints too.
        defaultProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info"); // the game's level, whatever Maven's -q set
        defaultProperty("org.slf4j.simpleLogger.showThreadName", "false");
        defaultProperty("org.slf4j.simpleLogger.showShortLogName", "true");
        defaultProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public static final String PLAYER_NAME = "Steve";
    /** Entities within this many blocks are listed and drawn. */
    private static final double VIEW = 64;
    private static final String HELP = """
            Actions (one a line):
              say <text>                    chat; a text starting with / runs that command (/quests, /villageattack)
              use <id> | sneak-use <id>     right-click an entity, plain or with shift held
              use-block <x> <y> <z>         right-click a block: a chest or barrel opens (look shows what it holds)
              put <item> [count]            move items from the inventory into the open container
              click <label> | close         press a button of the open screen; close the screen or container
              tick [n]                      run n game ticks (default 1)
              list                          entities near the player: id, type, name, position
              look                          what the player sees: speech bubbles, the HUD, the open screen or container
              tp <x> <y> <z> | give <item> [count] | spawn <entity> <x> <y> <z> | kill <id> | die
              setblock <x> <y> <z> <block> | time <daytime> | rain on|off | trades <id>
              restart | logout | quit""";

    // The mods, loaded once per JVM.
    private static boolean modsLoaded;
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static List<RegisterGuiLayersEvent.Layer> hudLayers = List.of();
    @Nullable
    private static Host current;

    private final ClassLoader loader;
    private PrintStream out = System.out;
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private CommandDispatcher<CommandSourceStack> dispatcher;
    /** Where the container that Steve has open stands; null when none is open. */
    @Nullable
    private BlockPos openContainer;
    private boolean running;

    public Host() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        loader = context != null ? context : Host.class.getClassLoader();
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host();
        System.out.print(host.start());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean prompt = System.console() != null; // a prompt only for someone typing
        String line;
        while (host.isRunning()) {
            if (prompt) System.out.print("> ");
            System.out.flush();
            if ((line = in.readLine()) == null) break;
            System.out.print(host.run(line));
        }
    }

    /** Loads the mods (first time only), starts the server with the fixed world and lets Steve join. */
    public String start() {
        if (running) throw new IllegalStateException("The game is already running");
        return capture(() -> {
            loadMods(loader);
            if (current != null && current.running) { // the previous game's world is left
                current.leave();
                current.running = false;
            }
            current = this;
            startServer();
            running = true;
            print("Type help for the list of actions.");
            flush();
        });
    }

    /** Acts out one console line and returns what it printed. */
    public String run(String line) {
        return capture(() -> {
            if (!running) {
                print("The game has ended.");
                return;
            }
            try {
                act(line.trim());
            } catch (Usage e) {
                print(e.getMessage());
            } catch (RuntimeException e) {
                print("error: " + e);
                e.printStackTrace();
            }
            if (running) flush();
        });
    }

    public boolean isRunning() { return running; }

    // ---- loading, as NeoForge does it

    private static synchronized void loadMods(ClassLoader loader) {
        if (modsLoaded) return;
        modsLoaded = true;
        // The game's own content registers itself as its classes load, before any mod's.
        for (Class<?> c : List.of(Blocks.class, Items.class, EntityType.class, VillagerProfession.class, PoiTypes.class,
                MobEffects.class, NeoForgeRegistries.class)) {
            try {
                Class.forName(c.getName(), true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : new ClasspathResources(loader).modClassNames()) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable on its own: not a mod class
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            MOD_BUSES.put(mod.value(), bus);
            construct(c, bus, new ModContainer(mod.value()));
        }
        if (MOD_BUSES.isEmpty()) throw new IllegalStateException("No @Mod class found on the classpath");
        // Both sides live in this JVM, so client-only subscribers are registered too.
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null) continue;
            String modid = subscriber.modid().isEmpty() ? MOD_BUSES.keySet().iterator().next() : subscriber.modid();
            IEventBus modBus = MOD_BUSES.get(modid);
            if (modBus == null) continue; // a subscriber of a mod that is not loaded
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        for (ResourceKey<? extends Registry<?>> key : DeferredRegister.handedRegistries()) postToMods(new RegisterEvent(key));
        postToMods(new EntityAttributeCreationEvent()).getSuppliers().forEach(DefaultAttributes::put);
        postToMods(new RegisterSpawnPlacementsEvent());
        postToMods(new RegisterPayloadHandlersEvent());
        hudLayers = postToMods(new RegisterGuiLayersEvent(List.of(
                new RegisterGuiLayersEvent.Layer(VanillaGuiLayers.EXPERIENCE_BAR, (g, partialTick) -> { }),
                new RegisterGuiLayersEvent.Layer(VanillaGuiLayers.EFFECTS, Host::renderEffects),
                new RegisterGuiLayersEvent.Layer(VanillaGuiLayers.BOSS_OVERLAY, Host::renderBossBars)))).getLayers();
        Minecraft.getInstance().getEntityRenderDispatcher().createRenderers(postToMods(new EntityRenderersEvent.RegisterRenderers()).getRenderers());
    }

    /** Calls the mod's one public constructor, handing it what its parameters ask for. */
    private static void construct(Class<?> modClass, IEventBus bus, ModContainer container) {
        Constructor<?>[] constructors = modClass.getConstructors();
        if (constructors.length != 1) throw new IllegalStateException(modClass.getName() + " needs exactly one public constructor");
        Class<?>[] types = constructors[0].getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == IEventBus.class) args[i] = bus;
            else if (types[i] == ModContainer.class) args[i] = container;
            else if (types[i] == Dist.class) args[i] = Dist.CLIENT;
            else throw new IllegalStateException("Cannot give a mod constructor a " + types[i].getName());
        }
        try {
            constructors[0].newInstance(args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Like the loader, one event instance goes to every mod's bus in turn. */
    private static <E extends Event> E postToMods(E event) {
        for (IEventBus bus : MOD_BUSES.values()) bus.post(event);
        return event;
    }

    // ---- the server

    /** Server start: data reload, commands, trades; then the fixed world, Steve and the client. */
    private void startServer() {
        server = new MinecraftServer();
        ClasspathResources resources = new ClasspathResources(loader);
        for (PreparableReloadListener listener : NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners()) {
            listener.reload(resources);
        }
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        VillagerTrades.TRADES.clear();
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Map<Integer, List<VillagerTrades.ItemListing>> trades = new LinkedHashMap<>();
            for (int tradeLevel = 1; tradeLevel <= 5; tradeLevel++) trades.put(tradeLevel, new ArrayList<>());
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            VillagerTrades.TRADES.put(profession, trades);
        }
        level = FixedWorld.create(server);
        player = FixedWorld.addPlayer(level, PLAYER_NAME);
        join();
    }

    /** The client connects as Steve. */
    private void join() {
        Minecraft mc = Minecraft.getInstance();
        mc.level = level;
        mc.player = player;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) p.sendSystemMessage(Component.literal(PLAYER_NAME + " joined the game"));
    }

    /** The client leaves: its screen closes, both sides see the logout. */
    private void leave() {
        flush();
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) mc.setScreen(null);
        openContainer = null;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.player));
        mc.player = null;
        mc.level = null;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    /** Saves the saved data and Steve's attachments to bytes and loads them back into the world, Steve joining anew. */
    private void restart() {
        leave();
        CompoundTag saved = new CompoundTag();
        saved.put("data", level.getDataStorage().saveAll());
        CompoundTag players = new CompoundTag();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) players.put(p.getGameProfile().getName(), saveAttachments(p));
        saved.put("players", players);
        CompoundTag loaded;
        int size;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            NbtIo.write(saved, new DataOutputStream(bytes));
            size = bytes.size();
            loaded = NbtIo.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        print("Saved the game (" + size + " bytes) and restarted the server.");
        // The world's blocks and entities stay, as its region files would; the saved data and Steve are loaded back.
        level.getDataStorage().loadAll(loaded.getCompound("data"));
        level.removeEntity(player);
        player = FixedWorld.addPlayer(level, PLAYER_NAME);
        loadAttachments(player, loaded.getCompound("players").getCompound(PLAYER_NAME));
        join();
    }

    /** As the server respawns a dead player: a new entity at the spawn point, given the attachments that copy on death. */
    private void respawn() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) mc.setScreen(null); // the death screen took its place
        openContainer = null;
        ServerPlayer dead = player;
        player = FixedWorld.addPlayer(level, PLAYER_NAME);
        for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
            if (type.copyOnDeath() && dead.hasData(type)) decode(type, player, encode(type, dead));
        }
        mc.player = player;
        print(PLAYER_NAME + " died and respawned.");
    }

    private static CompoundTag saveAttachments(Entity entity) {
        CompoundTag tag = new CompoundTag();
        for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
            if (type.codec() != null && entity.hasData(type)) {
                tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), encode(type, entity));
            }
        }
        return tag;
    }

    private static <T> Tag encode(AttachmentType<T> type, Entity entity) {
        return type.codec().encodeStart(NbtOps.INSTANCE, entity.getData(type)).getOrThrow();
    }

    private static void loadAttachments(Entity entity, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null && type.codec() != null) decode(type, entity, tag.get(key));
        }
    }

    private static <T> void decode(AttachmentType<T> type, Entity entity, Tag tag) {
        entity.setData(type, type.codec().parse(NbtOps.INSTANCE, tag).getOrThrow());
    }

    // ---- the console

    private void act(String line) {
        String[] w = line.isEmpty() ? new String[] {""} : line.split("\\s+");
        String rest = line.substring(w[0].length()).trim();
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "" -> { }
            case "help" -> print(HELP);
            case "say" -> say(rest);
            case "use" -> use(entity(w, 1, "use <id>"), false);
            case "sneak-use" -> use(entity(w, 1, "sneak-use <id>"), true);
            case "use-block" -> useBlock(w);
            case "put" -> put(w);
            case "click" -> click(rest);
            case "close" -> close();
            case "tick" -> tick(w.length > 1 ? integer(w, 1, "tick [n]") : 1);
            case "list" -> list();
            case "look" -> look();
            case "tp" -> tp(number(w, 1, "tp <x> <y> <z>"), number(w, 2, "tp <x> <y> <z>"), number(w, 3, "tp <x> <y> <z>"));
            case "give" -> give(w);
            case "spawn" -> spawn(w);
            case "kill" -> kill(entity(w, 1, "kill <id>"));
            case "die" -> player.die(DamageSource.generic()); // the next flush respawns him
            case "setblock" -> setblock(w);
            case "time" -> time(w);
            case "rain" -> rain(w);
            case "trades" -> trades(entity(w, 1, "trades <id>"));
            case "restart" -> restart();
            case "logout" -> {
                leave();
                print(PLAYER_NAME + " left the game.");
                join();
            }
            case "quit" -> {
                flush();
                running = false;
            }
            default -> print("Unknown action \"" + w[0] + "\". Type help for the list of actions.");
        }
    }

    private void say(String text) {
        if (text.isEmpty()) throw new Usage("usage: say <text>");
        if (text.startsWith("/")) {
            try {
                dispatcher.execute(text.substring(1), new CommandSourceStack(player));
            } catch (CommandSyntaxException e) {
                print("[chat] " + e.getMessage());
            }
            return;
        }
        ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(player, text, Component.literal(text)));
        if (event.isCanceled()) return;
        Component line = Component.literal("<" + PLAYER_NAME + "> ").append(event.getMessage());
        for (ServerPlayer p : server.getPlayerList().getPlayers()) p.sendSystemMessage(line);
    }

    /** Right-click with the main hand; the mod may take it over (cancel), otherwise the game's own use is not rebuilt. */
    private void use(Entity target, boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        try {
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
        } finally {
            player.setShiftKeyDown(false);
        }
    }

    private void click(String label) {
        if (label.isEmpty()) throw new Usage("usage: click <label>");
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen == null) {
            print("No screen is open.");
            return;
        }
        for (Button button : mc.screen.children()) {
            String text = button.getMessage().getString();
            if (!text.equalsIgnoreCase(label)) continue;
            if (button.active) button.onPress();
            else print("The \"" + text + "\" button is greyed out.");
            return;
        }
        print("There is no \"" + label + "\" button on this screen.");
    }

    private void close() {
        Minecraft mc = Minecraft.getInstance();
        if (openContainer() != null) {
            openContainer = null;
            print("Closed the container.");
            return;
        }
        if (mc.screen == null) {
            print("No screen is open.");
            return;
        }
        mc.screen.onClose();
        print("Closed the screen.");
    }

    /** Right-click on a block: a container opens; no other block's use is rebuilt. */
    private void useBlock(String[] w) {
        String usage = "use-block <x> <y> <z>";
        BlockPos pos = new BlockPos(integer(w, 1, usage), integer(w, 2, usage), integer(w, 3, usage));
        if (!level.isLoaded(pos)) {
            print("That position is not loaded.");
            return;
        }
        ResourceLocation block = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());
        if (level.getBlockEntity(pos) instanceof Container) {
            openContainer = pos;
            print("Opened the " + block + " at " + pos(pos) + ".");
        } else {
            print("The block at " + pos(pos) + " is " + block + "; it does not open.");
        }
    }

    /** The container Steve has open, if it still stands. */
    @Nullable
    private Container openContainer() {
        return openContainer != null && level.getBlockEntity(openContainer) instanceof Container box ? box : null;
    }

    /** Moves items of one kind from Steve's inventory into the open container, onto like stacks first, as a shift-click does. */
    private void put(String[] w) {
        String usage = "put <item> [count]";
        Container box = openContainer();
        if (box == null) {
            print("No container is open.");
            return;
        }
        ResourceLocation id = id(w, 1, usage);
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            print("Unknown item " + id + ".");
            return;
        }
        Item item = BuiltInRegistries.ITEM.get(id);
        String name = "[" + new ItemStack(item).getHoverName().getString() + "]";
        int have = player.getInventory().countItem(item);
        int count = w.length > 2 ? integer(w, 2, usage) : have;
        if (have == 0 || count > have) {
            print(PLAYER_NAME + (have == 0 ? " has no " + name + "." : " has only " + have + " " + name + "."));
            return;
        }
        if (count < 1) throw new Usage("usage: " + usage + " (count at least 1)");
        int left = count;
        for (int i = 0; i < player.getInventory().getContainerSize() && left > 0; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.is(item)) continue;
            ItemStack moving = stack.copyWithCount(Math.min(left, stack.getCount()));
            int moved = moving.getCount() - insert(box, moving);
            stack.shrink(moved);
            left -= moved;
            if (!moving.isEmpty()) break; // the container is full
        }
        box.setChanged();
        print("Put " + (count - left) + " " + name + " into the container" + (left > 0 ? " (it is full)." : "."));
    }

    /** Puts the stack onto like stacks, then into empty slots; returns what did not fit. */
    private static int insert(Container box, ItemStack stack) {
        for (boolean empty : new boolean[] {false, true}) {
            for (int i = 0; i < box.getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack s = box.getItem(i);
                if (empty && s.isEmpty()) {
                    box.setItem(i, stack.copy());
                    stack.setCount(0);
                } else if (!empty && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                    int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                    s.grow(n);
                    stack.shrink(n);
                }
            }
        }
        return stack.getCount();
    }

    private void tick(int n) {
        if (n < 1) throw new Usage("usage: tick [n] (n at least 1)");
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null && mc.screen.isPauseScreen()) { // a pausing screen stops the one-player game
            print("The game is paused while the screen is open.");
            return;
        }
        for (int i = 0; i < n; i++) {
            level.tick();
            flush();
        }
    }

    private List<Entity> nearby() {
        return level.getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(VIEW),
                e -> e != player && e.distanceToSqr(player) <= VIEW * VIEW);
    }

    private void list() {
        List<Entity> near = nearby();
        if (near.isEmpty()) print("No entities within " + (int) VIEW + " blocks.");
        for (Entity e : near) {
            print("#" + e.getId() + " " + BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) + " " + e.getName().getString() + " at " + pos(e));
        }
    }

    /** One frame: the world (an entity whose type has no renderer fails; speech bubbles, through RenderLivingEvent.Post), the HUD layers in order, then the open screen. */
    private void look() {
        Minecraft mc = Minecraft.getInstance();
        mc.getEntityRenderDispatcher().prepare(player);
        int lines = 0;
        for (Entity e : nearby()) {
            ResourceLocation type = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
            if (!type.getNamespace().equals("minecraft") && mc.getEntityRenderDispatcher().getRenderer(e) == null) {
                print("error: no entity renderer is registered for " + type + " (#" + e.getId() + "); the game's client fails here");
                lines++;
                continue;
            }
            if (!(e instanceof LivingEntity living)) continue;
            MultiBufferSource buffer = new MultiBufferSource();
            PoseStack pose = new PoseStack();
            pose.translate(e.getX() - player.getX(), e.getY() - player.getY(), e.getZ() - player.getZ());
            NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<LivingEntity, Object>(living, pose, buffer));
            lines += printTexts("[bubble #" + e.getId() + " " + e.getName().getString() + "] ", buffer);
        }
        MultiBufferSource hud = new MultiBufferSource();
        GuiGraphics g = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, hud);
        for (RegisterGuiLayersEvent.Layer layer : hudLayers) layer.layer().render(g, 1f);
        lines += printTexts("[hud] ", hud);
        if (mc.screen != null) {
            MultiBufferSource screen = new MultiBufferSource();
            mc.screen.render(new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, screen), -1, -1, 1f);
            lines += printTexts("[screen] ", screen);
        }
        Container box = openContainer();
        if (box != null) {
            print("[container] " + BuiltInRegistries.BLOCK.getKey(level.getBlockState(openContainer).getBlock()) + " at " + pos(openContainer) + ":");
            lines++;
            int stacks = 0;
            for (int i = 0; i < box.getContainerSize(); i++) {
                ItemStack s = box.getItem(i);
                if (s.isEmpty()) continue;
                print("[container]   " + s.getCount() + " " + s.getHoverName().getString());
                stacks++;
            }
            if (stacks == 0) print("[container]   (empty)");
        }
        if (lines == 0) print("Nothing but the world around you.");
    }

    private int printTexts(String tag, MultiBufferSource buffer) {
        for (MultiBufferSource.Text t : buffer.texts()) {
            print(tag + t.text() + (t.color() == Button.INACTIVE_COLOR ? " (greyed out)" : ""));
        }
        return buffer.texts().size();
    }

    /** The vanilla effects layer: one line per effect with an icon (the icon stands as the effect's name). */
    private static void renderEffects(GuiGraphics g, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;
        int y = 1;
        for (MobEffectInstance effect : mc.player.getActiveEffects()) {
            if (!effect.isVisible()) continue;
            int amplifier = effect.getAmplifier();
            int seconds = effect.getDuration() / 20;
            Component text = Component.empty().append(effect.getEffect().value().getDisplayName())
                    .append(amplifier == 0 ? "" : " " + (amplifier < 4 ? List.of("II", "III", "IV").get(amplifier - 1) : amplifier + 1))
                    .append(String.format(Locale.ROOT, " %d:%02d", seconds / 60, seconds % 60));
            g.drawString(mc.font, text, g.guiWidth() - mc.font.width(text) - 1, y, 0xFFFFFFFF);
            y += mc.font.lineHeight + 1;
        }
    }

    /** The vanilla boss bar layer: each bar's name, and the bar drawn as text. */
    private static void renderBossBars(GuiGraphics g, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        if (!(mc.player instanceof ServerPlayer viewer) || mc.options.hideGui) return;
        int y = 12;
        for (ServerBossEvent bar : ServerBossEvent.barsOf(viewer)) {
            Component name = bar.getName();
            g.drawString(mc.font, name, (g.guiWidth() - mc.font.width(name)) / 2, y - 9, 0xFFFFFFFF);
            int filled = Math.round(Math.max(0f, Math.min(1f, bar.getProgress())) * 20);
            Component drawn = Component.literal("[" + "#".repeat(filled) + "-".repeat(20 - filled) + "] "
                    + Math.round(bar.getProgress() * 100) + "%");
            g.drawString(mc.font, drawn, (g.guiWidth() - mc.font.width(drawn)) / 2, y, 0xFFFFFFFF);
            y += 19;
        }
    }

    private void tp(double x, double y, double z) {
        player.moveTo(x, y, z, player.getYRot(), 0f);
        print("Teleported " + PLAYER_NAME + " to " + pos(player) + ".");
    }

    private void give(String[] w) {
        String usage = "give <item> [count]";
        ResourceLocation id = id(w, 1, usage);
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            print("Unknown item " + id + ".");
            return;
        }
        Item item = BuiltInRegistries.ITEM.get(id);
        int count = w.length > 2 ? integer(w, 2, usage) : 1;
        if (count < 1) throw new Usage("usage: " + usage + " (count at least 1)");
        int max = new ItemStack(item).getMaxStackSize();
        int given = 0;
        while (given < count) {
            ItemStack stack = new ItemStack(item, Math.min(max, count - given));
            int before = stack.getCount();
            player.getInventory().add(stack);
            given += before - stack.getCount();
            if (!stack.isEmpty() || before == stack.getCount()) break; // the inventory is full
        }
        print("Gave " + given + " [" + new ItemStack(item).getHoverName().getString() + "] to " + PLAYER_NAME
                + (given < count ? " (the inventory is full)." : "."));
    }

    private void spawn(String[] w) {
        String usage = "spawn <entity> <x> <y> <z>";
        ResourceLocation id = id(w, 1, usage);
        double x = number(w, 2, usage), y = number(w, 3, usage), z = number(w, 4, usage);
        Entity e = BuiltInRegistries.ENTITY_TYPE.containsKey(id) ? BuiltInRegistries.ENTITY_TYPE.get(id).create(level) : null;
        if (e == null) {
            print("Cannot spawn " + id + ".");
            return;
        }
        e.moveTo(x, y, z, 0f, 0f);
        if (e instanceof Mob mob) mob.finalizeSpawn(level, level.getCurrentDifficultyAt(e.blockPosition()), MobSpawnType.COMMAND, null);
        level.addFreshEntity(e);
        print("Spawned " + e.getName().getString() + " #" + e.getId() + " at " + pos(e) + ".");
    }

    /** The player kills it (living entities die by the player's hand; others are just removed). */
    private void kill(Entity e) {
        String name = e.getName().getString() + " #" + e.getId();
        if (e instanceof LivingEntity living) living.die(DamageSource.byEntity(player));
        else e.discard();
        print("Killed " + name + ".");
    }

    private void setblock(String[] w) {
        String usage = "setblock <x> <y> <z> <block>";
        BlockPos pos = new BlockPos(integer(w, 1, usage), integer(w, 2, usage), integer(w, 3, usage));
        ResourceLocation id = id(w, 4, usage);
        if (!BuiltInRegistries.BLOCK.containsKey(id)) {
            print("Unknown block " + id + ".");
        } else if (!level.isLoaded(pos)) {
            print("That position is not loaded.");
        } else {
            boolean changed = level.setBlock(pos, BuiltInRegistries.BLOCK.get(id).defaultBlockState(), 3);
            print(changed ? "Changed the block at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + "." : "Could not set the block.");
        }
    }

    private void time(String[] w) {
        long time = integer(w, 1, "time <daytime>");
        level.setDayTime(time);
        print("Set the time to " + time + ".");
    }

    private void rain(String[] w) {
        String arg = w.length > 1 ? w[1].toLowerCase(Locale.ROOT) : "";
        if (!arg.equals("on") && !arg.equals("off")) throw new Usage("usage: rain on|off");
        level.setRaining(arg.equals("on"));
        print(arg.equals("on") ? "Set the weather to rain." : "Set the weather to clear.");
    }

    private void trades(Entity e) {
        if (!(e instanceof Villager villager)) {
            print("#" + e.getId() + " is not a villager.");
            return;
        }
        MerchantOffers offers = villager.getOffers();
        String name = villager.getName().getString();
        if (offers.isEmpty()) {
            print(name + " has no trades.");
            return;
        }
        print(name + " trades:");
        for (int i = 0; i < offers.size(); i++) {
            MerchantOffer offer = offers.get(i);
            Optional<ItemCost> costB = offer.getItemCostB();
            print("  " + (i + 1) + ". " + cost(offer.getItemCostA()) + costB.map(c -> " + " + cost(c)).orElse("")
                    + " -> " + offer.getResult().getCount() + " " + offer.getResult().getHoverName().getString()
                    + " (" + offer.getUses() + "/" + offer.getMaxUses() + " uses)");
        }
    }

    private static String cost(ItemCost cost) {
        return cost.count() + " " + cost.itemStack().getHoverName().getString();
    }

    /** Runs the work queued on both sides (server tasks, then the client's), prints what reached Steve, and respawns him if he died. */
    private void flush() {
        Minecraft mc = Minecraft.getInstance();
        for (int round = 0; round < 16; round++) {
            server.runTasks();
            if (!mc.runTasks()) break;
        }
        for (ServerPlayer.Message m : player.drainMessages()) {
            print((m.actionBar() ? "[action] " : "[chat] ") + m.text().getString());
        }
        if (player.isRemoved()) respawn();
    }

    // ---- small helpers

    private String capture(Runnable body) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream previous = System.out;
        out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        System.setOut(out); // the log lines printed meanwhile belong to this output too
        try {
            body.run();
        } finally {
            System.setOut(previous);
            out.flush();
            out = previous;
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private void print(String line) {
        out.print(line + "\n");
    }

    private static String pos(Entity e) {
        return pos(e.blockPosition());
    }

    private static String pos(BlockPos p) {
        return "(" + p.getX() + ", " + p.getY() + ", " + p.getZ() + ")";
    }

    private Entity entity(String[] w, int i, String usage) {
        int id = integer(w, i, usage);
        Entity e = level.getEntity(id);
        if (e == null) throw new Usage("There is no entity #" + id + ".");
        return e;
    }

    private static int integer(String[] w, int i, String usage) {
        try {
            return Integer.parseInt(w[i]);
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            throw new Usage("usage: " + usage);
        }
    }

    private static double number(String[] w, int i, String usage) {
        try {
            return Double.parseDouble(w[i]);
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            throw new Usage("usage: " + usage);
        }
    }

    private static ResourceLocation id(String[] w, int i, String usage) {
        if (i >= w.length) throw new Usage("usage: " + usage);
        try {
            return ResourceLocation.parse(w[i]);
        } catch (IllegalArgumentException e) {
            throw new Usage("Invalid id " + w[i] + ".");
        }
    }

    private static void defaultProperty(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }

    /** A line the host cannot act on; its message is printed. */
    @SuppressWarnings("serial")
    private static final class Usage extends RuntimeException {
        Usage(String message) {
            super(message);
        }
    }
}

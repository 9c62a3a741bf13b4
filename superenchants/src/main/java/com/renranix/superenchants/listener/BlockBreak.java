package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.util.ConfigMessageHandler;
import com.renranix.superenchants.util.EnchantManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class BlockBreak implements Listener{
    /**
     * Blocks that veinminer, autosmelt and enlightened act on, and the only blocks dropItem scales
     * by fortune. SAND is included so autosmelt turns it into glass, so membership here does not
     * mean the block is an ore.
     */
    private static final Set<Material> ORES = Set.of(
        Material.COAL_ORE, Material.DEEPSLATE_COAL_ORE, Material.IRON_ORE, Material.DEEPSLATE_IRON_ORE,
        Material.COPPER_ORE, Material.DEEPSLATE_COPPER_ORE, Material.GOLD_ORE, Material.DEEPSLATE_GOLD_ORE,
        Material.REDSTONE_ORE, Material.DEEPSLATE_REDSTONE_ORE, Material.EMERALD_ORE, Material.DEEPSLATE_EMERALD_ORE,
        Material.LAPIS_ORE, Material.DEEPSLATE_LAPIS_ORE, Material.DIAMOND_ORE, Material.DEEPSLATE_DIAMOND_ORE,
        Material.NETHER_GOLD_ORE, Material.NETHER_QUARTZ_ORE, Material.ANCIENT_DEBRIS, Material.SAND);


    /**
     * Only these log types are followed by timber, so stripped logs, wood blocks and nether stems
     * are never chained.
     */
    private static final Set<Material> LOGS = Set.of(
        Material.ACACIA_LOG, Material.BIRCH_LOG, Material.DARK_OAK_LOG, Material.CHERRY_LOG,
        Material.JUNGLE_LOG, Material.MANGROVE_LOG, Material.OAK_LOG, Material.SPRUCE_LOG);

    private SuperEnchants superEnchants;
    private final Random random = new Random();

    /**
     * Enchantments are looked up once per listener instance, so they must already be registered
     * under these keys when the listener is built; otherwise the field stays null.
     */
    private final Enchantment excavatorEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "excavator"));
    private final Enchantment autosmeltEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "autosmelt"));
    private final Enchantment veinminerEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "veinminer"));
    private final Enchantment enlightenedEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "enlightened"));
    private final Enchantment farmerEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "farmer"));
    private final Enchantment timberEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "timber"));
    private final Enchantment harvesterEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "harvester"));

    /**
     * Upper bound on how many blocks one timber break removes, read once from config at
     * construction, so a config reload does not change it for this instance.
     */
    private final int TIMBER_CAP;

    public BlockBreak(SuperEnchants superEnchants) {
       this.superEnchants = superEnchants;
       // Falls back to 128 when the config has no timber-cap entry.
       this.TIMBER_CAP = superEnchants.getConfig().getInt("timber-cap", 128);
    }

    /**
     * Runs every enchantment in a fixed order: harvester, farmer, then at most one of excavator,
     * veinminer or autosmelt, then enlightened, then timber. A missing permission for any one of
     * them returns at once and skips every later one, while the event itself goes ahead unchanged.
     */
    @SuppressWarnings("deprecation")
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        Player player = e.getPlayer();
        ItemStack itemInHand = player.getInventory().getItemInMainHand();
        ItemMeta meta = itemInHand.getItemMeta();
        // Zero when the item has no meta, which turns off fortune scaling in dropItem.
        int fortuneLevel = meta != null ? meta.getEnchantLevel(Enchantment.FORTUNE) : 0;
        // Harvester's doubled drops, which farmer replants from and spawns when it is on the hoe too.
        Collection<ItemStack> harvestedDrops = null;
        // The type as broken, for enlightened: the excavator, veinminer and autosmelt branches turn
        // the block to air first.
        Material brokenType = e.getBlock().getType();

        if (meta != null && meta.hasEnchant(harvesterEnchant)) {
            if (isCrop(e.getBlock().getType())) {
                int enchantLevel = meta.getEnchantLevel(harvesterEnchant);

                // This local hides the Enchantment field of the same name for the rest of the
                // block.
                CustomEnchantment harvesterEnchant = EnchantManager.getEnchantByName("HARVESTER");
                if (!player.hasPermission(harvesterEnchant.permission())) {
                    player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                    return;
                }

                BlockData blockData = e.getBlock().getBlockData();
                if (blockData instanceof Ageable ageable) {
                    if (ageable.getAge() == ageable.getMaximumAge()) {
                        // The doubled drops are spawned below instead of the block's own.
                        Collection<ItemStack> drops = e.getBlock().getDrops(itemInHand);

                        for (ItemStack drop : drops) {
                            double baseChance;
                            // Levels 1 to 3 give rising odds; any other level, including 255,
                            // always doubles.
                            switch (enchantLevel) {
                                case 1 -> baseChance = 0.2;
                                case 2 -> baseChance = 0.45;
                                case 3 -> baseChance = 0.675;
                                case 255 -> baseChance = 1.0;
                                default -> baseChance = 1.0;
                            }

                            if (random.nextDouble() <= baseChance) {
                                drop.setAmount(drop.getAmount() * 2);
                            }
                        }

                        e.setDropItems(false);
                        harvestedDrops = drops;
                        if (!meta.hasEnchant(farmerEnchant) || !player.hasPermission(EnchantManager.getEnchantByName("FARMER").permission())) {
                            for (ItemStack drop : drops) {
                                e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), drop);
                            }
                        }
                    }
                }
            }
        }

        if (meta != null && meta.hasEnchant(farmerEnchant)) {
            Block block = e.getBlock();
            Material blockType = block.getType();

            CustomEnchantment farmerEnchant = EnchantManager.getEnchantByName("FARMER");
            if (!player.hasPermission(farmerEnchant.permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            if (isCrop(blockType)) {
                BlockData blockData = block.getBlockData();

                if (blockData instanceof Ageable ageable && ageable.getAge() == ageable.getMaximumAge()) {
                    Collection<ItemStack> drops = harvestedDrops != null ? harvestedDrops : block.getDrops(itemInHand);

                    ItemStack seedItem = getSeedFromDrops(drops);
                    boolean replanted = false;

                    // A seed taken from the drops is removed by lowering its count, so a stack
                    // left at zero is skipped when the drops are spawned below.
                    if (seedItem != null && seedItem.getAmount() > 0) {
                        seedItem.setAmount(seedItem.getAmount() - 1);
                        replantCrop(block, blockType);
                        replanted = true;
                    } else if (consumeSeedFromInventory(player, blockType)) {
                        replantCrop(block, blockType);
                        replanted = true;
                    }

                    // Vanilla drops are turned off and the computed drops are spawned instead, so
                    // the seed used for replanting is not dropped a second time. This happens even
                    // when nothing was replanted.
                    e.setDropItems(false);
                    for (ItemStack drop : drops) {
                        if (drop.getAmount() > 0) {
                            block.getWorld().dropItemNaturally(block.getLocation(), drop);
                        }
                    }
                }
            }
        }

        if (meta != null && meta.hasEnchant(excavatorEnchant)) {
            if (!player.hasPermission(EnchantManager.getEnchantByName("excavator").permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            // The original break is cancelled; every block in the cube, the centre included, is
            // removed by the loop instead.
            e.setCancelled(true);
            int enchantLevel = meta.getEnchantLevel(excavatorEnchant);
            // Level 1 and unlisted levels give radius 1, which is a 3x3x3 cube. Level 255 gives the
            // largest listed cube, 7x7x7, as level 3 does.
            int radius = 1;
            if (enchantLevel == 2) radius = 2;
            else if (enchantLevel == 3) radius = 3;
            else if (enchantLevel == 255) radius = 3;

            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        Block relativeBlock = e.getBlock().getRelative(x, y, z);
                        // Air passes this check as well, so it is handed to the drop helpers too.
                        if (isValidBlock(relativeBlock)) {
                            if (meta.hasEnchant(autosmeltEnchant)) {
                                smeltAndDrop(relativeBlock, fortuneLevel);
                            } else {
                                dropBlockWithFortune(relativeBlock, fortuneLevel);
                            }
                        }
                    }
                }
            }
        } else if (meta != null && meta.hasEnchant(veinminerEnchant)) {
            if (!player.hasPermission(EnchantManager.getEnchantByName("VEINMINER").permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            Material blockType = e.getBlock().getType();
            // Non-ore blocks are left to the normal break without cancelling it.
            if (ORES.contains(blockType)) {
                e.setCancelled(true);
                // A fresh visited set for each break keeps the recursion from looping back through
                // blocks it has already mined.
                veinMine(e.getBlock(), blockType, new HashSet<>(), fortuneLevel, player);
            }
        } else if(meta != null && meta.hasEnchant(autosmeltEnchant)) {
            if (!player.hasPermission(EnchantManager.getEnchantByName("AUTOSMELT").permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            Material blockType = e.getBlock().getType();
            if (ORES.contains(blockType)) {
                e.setCancelled(true);
                smeltAndDrop(e.getBlock(), fortuneLevel);
            }
        }

        if(meta != null && meta.hasEnchant(enlightenedEnchant)) {
            if (!player.hasPermission(EnchantManager.getEnchantByName("ENLIGHTENED").permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            if (ORES.contains(brokenType)) {
                // The exp is scaled only on this event. A break that the excavator, veinminer or
                // autosmelt branch cancelled drops no exp, so the player is given it instead.
                int exp = e.getExpToDrop() * 2 * meta.getEnchantLevel(enlightenedEnchant);
                if (e.isCancelled()) player.giveExp(exp);
                else e.setExpToDrop(exp);
            }
        }

        if(meta != null && meta.hasEnchant(timberEnchant)) {
            if (!player.hasPermission(EnchantManager.getEnchantByName("TIMBER").permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            Block block = e.getBlock();
            Material blockType = block.getType();

            if (LOGS.contains(blockType)) {
                // The starting log is broken again here by breakNaturally while the event is still
                // in progress, and it counts toward TIMBER_CAP.
                breakConnectedLogs(block, player);
            }
        }
    }

    /**
     * Checks if a block is valid for the excavator enchantment
     *
     * @param block The block to check
     * @return True if the block is valid, false otherwise
     */
    private boolean isValidBlock(Block block) {
        Material blockType = block.getType();
        return blockType != Material.BEDROCK &&
                blockType != Material.END_PORTAL_FRAME &&
                blockType != Material.END_PORTAL &&
                blockType != Material.NETHER_PORTAL &&
                blockType != Material.BARRIER;
    }

    /**
     * Mines a vein of ores, including auto-smelting and applying fortune
     *
     * @param block The starting block of the vein
     * @param type The material type of the ore vein
     * @param visited A set of already visited blocks to prevent re-processing
     * @param fortuneLevel The fortune level to apply to the drops
     * @param player The player breaking the block
     */
    private void veinMine(Block block, Material type, Set<Block> visited, int fortuneLevel, Player player) {
        // A block that has already been mined is now air and fails the type check, so it also
        // stops the recursion.
        if (visited.contains(block) || block.getType() != type) return;

        if(!player.hasPermission(EnchantManager.getEnchantByName("VEINMINER").permission())) {
            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
            return;
        }

        visited.add(block);

        // The held item is read again at every step, so it is checked live rather than taken from
        // the event.
        ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
        if(meta != null && meta.hasEnchant(autosmeltEnchant)) {
            smeltAndDrop(block, fortuneLevel);
        } else {
            dropBlockWithFortune(block, fortuneLevel);
        }

        // check neighboring blocks
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && y == 0 && z == 0) continue; // skip self
                    Block relativeBlock = block.getRelative(x, y, z);
                    veinMine(relativeBlock, type, visited, fortuneLevel, player);
                }
            }
        }
    }

    /**
     * Smelts the block and drops the smelted item, applying fortune if applicable
     *
     * @param block The block to smelt and drop
     * @param fortuneLevel The fortune level to apply to the drops
     */
    private void smeltAndDrop(Block block, int fortuneLevel) {
        Material blockType = block.getType();
        ItemStack result = null;

        // Ores that have a smelted form become a single item, with lapis as 4. Any other block
        // breaks normally and gets no fortune.
        switch (blockType) {
            case IRON_ORE:
            case DEEPSLATE_IRON_ORE:
                result = new ItemStack(Material.IRON_INGOT);
                break;
            case GOLD_ORE:
            case DEEPSLATE_GOLD_ORE:
                result = new ItemStack(Material.GOLD_INGOT);
                break;
            case NETHER_GOLD_ORE:
                result = new ItemStack(Material.GOLD_NUGGET); // Nether gold smelts into nuggets
                break;
            case COPPER_ORE:
            case DEEPSLATE_COPPER_ORE:
                result = new ItemStack(Material.COPPER_INGOT);
                break;
            case ANCIENT_DEBRIS:
                result = new ItemStack(Material.NETHERITE_SCRAP);
                break;
            case SAND:
                // dropItem skips fortune for sand only if ORES lacks it, but ORES holds SAND, so
                // glass can be multiplied too.
                result = new ItemStack(Material.GLASS, 1);
                break;
            case COAL_ORE:
            case DEEPSLATE_COAL_ORE:
                result = new ItemStack(Material.COAL);
                break;
            case EMERALD_ORE:
            case DEEPSLATE_EMERALD_ORE:
                result = new ItemStack(Material.EMERALD);
                break;
            case REDSTONE_ORE:
            case DEEPSLATE_REDSTONE_ORE:
                result = new ItemStack(Material.REDSTONE);
                break;
            case LAPIS_ORE:
            case DEEPSLATE_LAPIS_ORE:
                result = new ItemStack(Material.LAPIS_LAZULI, 4);
                break;
            case DIAMOND_ORE:
            case DEEPSLATE_DIAMOND_ORE:
                result = new ItemStack(Material.DIAMOND);
                break;
            case NETHER_QUARTZ_ORE:
                result = new ItemStack(Material.QUARTZ);
                break;
            default:
                block.breakNaturally();
                break;
        }

        if (result != null) dropItem(block, result, fortuneLevel);
    }


    /**
     * Drops the block with fortune applied if it isn't ancient debris
     *
     * @param block The block to drop
     * @param fortuneLevel The fortune level to apply to the drops
     */
    private void dropBlockWithFortune(Block block, int fortuneLevel) {
        Material blockType = block.getType();

        if (blockType == Material.SAND) {
            block.breakNaturally();
            return;
        }

        if (ORES.contains(blockType)) {
            // Ancient debris always breaks normally and never takes the fortune multiplier.
            if (blockType != Material.ANCIENT_DEBRIS) {
                // getDrops without a tool gives the plain drops. dropItem clears the block on the
                // first item, so ores that drop several stacks still spawn all of them, since the
                // collection was taken before the block was cleared.
                block.getDrops().forEach(itemStack -> dropItem(block, itemStack, fortuneLevel));
            } else {
                block.breakNaturally();
            }
        } else {
            block.breakNaturally();
        }
    }

    /**
     * Drops the item in the block's location, applying fortune if applicable
     *
     * @param block The block to drop the item from
     * @param item The item to drop
     * @param fortuneLevel The fortune level to apply to the drops
     */
    private void dropItem(Block block, ItemStack item, int fortuneLevel) {
        int quantity = item.getAmount();

        if (ORES.contains(block.getType()) && fortuneLevel > 0) {
            // nextInt(fortuneLevel + 2) - 1 ranges from -1 to fortuneLevel. Results of 1 or less
            // leave the amount as it is. For example, fortune 3 picks from -1..3, so amounts are
            // tripled with chance 1/5 and doubled with chance 1/5.
            int multiplier = random.nextInt(fortuneLevel + 2) - 1; // Random between -1 and fortuneLevel
            if (multiplier > 0) {
                quantity *= multiplier;
            }
        }

        item.setAmount(quantity);
        // Clears the block before dropping so the caller never gets a vanilla drop on top of this
        // one.
        block.setType(Material.AIR);
        block.getWorld().dropItemNaturally(block.getLocation(), item);
    }

    /**
     * Replants the crop at the given location. If the farmland is not present, the crop will not be replanted
     *
     * @param block The block to replant the crop on
     * @param cropType The type of crop to replant
     */
    private void replantCrop(Block block, Material cropType) {
        // Waits one tick so the replant comes after the server has set the broken block to air; an
        // earlier setType would be overwritten.
        Bukkit.getScheduler().runTaskLater(superEnchants, () -> {
            Block belowBlock = block.getRelative(BlockFace.DOWN);
            if (belowBlock.getType() == Material.FARMLAND) {
                block.setType(cropType);
                BlockData blockData = block.getBlockData();
                if (blockData instanceof Ageable ageable) {
                    ageable.setAge(0);
                    block.setBlockData(ageable);
                }
            }
        }, 1L);
    }

    /**
     * Checks if the given block is a crop
     *
     * @param blockType The type of block to check
     * @return True if the block is a crop, false otherwise
     */
    private boolean isCrop(Material blockType) {
        return switch (blockType) {
            case WHEAT, CARROTS, POTATOES, BEETROOTS -> true;
            default -> false;
        };
    }

    /**
     * Checks if the given item is a seed
     *
     * @param material The item to check
     * @return True if the item is a seed, false otherwise
     */
    private boolean isSeed(Material material) {
        return switch (material) {
            case WHEAT_SEEDS, CARROT, POTATO, BEETROOT_SEEDS -> true;
            default -> false;
        };
    }

    /**
     * Consumes a seed from the player's inventory for the given crop type
     *
     * @param player The player to consume the seed from
     * @param cropType The type of crop to consume the seed for
     * @return True if a seed was successfully consumed, false otherwise
     */
    private boolean consumeSeedFromInventory(Player player, Material cropType) {
        Material seedType = getSeedForCrop(cropType);
        if (seedType == null) return false;

        PlayerInventory inv = player.getInventory();
        for (ItemStack item : inv.getContents()) {
            if (item != null && item.getType() == seedType) {
                item.setAmount(item.getAmount() - 1);
                // The found stack is lowered in place. inv.remove then deletes matching stacks
                // only once the amount has reached zero.
                if (item.getAmount() <= 0) inv.remove(item);
                return true;
            }
        }
        return false;
    }

    /**
     * Retrieves the seed from the given collection of drops
     *
     * @param drops The collection of item drops to retrieve the seed from
     * @return The seed item if found, null otherwise
     */
    private ItemStack getSeedFromDrops(Collection<ItemStack> drops) {
        for (ItemStack drop : drops) {
            if (isSeed(drop.getType())) return drop;
        }
        return null;
    }

    /**
     * Retrieves the seed type for the given crop type
     *
     * @param cropType The type of crop to retrieve the seed for
     * @return The seed type if found, null otherwise
     */
    private Material getSeedForCrop(Material cropType) {
        return switch (cropType) {
            case WHEAT -> Material.WHEAT_SEEDS;
            case POTATOES -> Material.POTATO;
            case BEETROOTS -> Material.BEETROOT_SEEDS;
            case CARROTS -> Material.CARROT;
            default -> null;
        };
    }

    /**
     * Breaks connected logs starting from the given block. The number of broken logs is capped by
     * TIMBER_CAP
     *
     * @param startBlock The block to start breaking logs from
     * @param player The player breaking the logs
     */
    private void breakConnectedLogs(Block startBlock, Player player) {
        int broken = 0;
        Set<Block> visited = new HashSet<>();
        Queue<Block> queue = new LinkedList<>();
        queue.add(startBlock);

        while (!queue.isEmpty()) {
            // The cap is checked before a block is polled, and the counter also goes up for queue
            // entries that turn out to be already visited. Duplicates can be queued, so the real
            // number of logs broken can fall short of TIMBER_CAP.
            if (broken >= TIMBER_CAP) break;
            broken++;

            Block currBlock = queue.poll();
            if (visited.contains(currBlock)) continue;

            visited.add(currBlock);
            currBlock.breakNaturally();

            for (Block adjBlock : getAdjacentBlocks(currBlock)) {
                // Only the 6 face neighbours are followed, so diagonal branches are not chained.
                if (!visited.contains(adjBlock) && LOGS.contains(adjBlock.getType())) {
                    queue.add(adjBlock);
                }
            }
        }
    }

    /**
     * Get all 6 direct adjacent blocks
     *
     * @param block The block to get adjacent blocks from
     * @return An array of adjacent blocks
     */
    private Block[] getAdjacentBlocks(Block block) {
        return new Block[]{
            block.getRelative(0, 1, 0),
            block.getRelative(0, -1, 0),
            block.getRelative(1, 0, 0),
            block.getRelative(-1, 0, 0),
            block.getRelative(0, 0, 1),
            block.getRelative(0, 0, -1)
        };
    }
}

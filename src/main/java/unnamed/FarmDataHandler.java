/*
 * Decodes the farm-related server messages and hands each result to Farm, ItemTable, TradeScreen
 * or the local player. register creates the single handler lazily and installs it as
 * ServerMessageHandler's screen, replacing whatever was there, so farm messages reach it only
 * after that call. handleMessage switches on the command number, reads the fields in the exact
 * order they were written, and passes them on. Graphics data (points, images, regions, catalog)
 * goes to ItemTable, while inventory, plots, animals and trades drive the Farm and TradeScreen
 * singletons. Any exception, such as a read past the end, is printed and the rest of that message
 * is dropped.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

public final class FarmDataHandler implements MessageHandler {
   private static FarmDataHandler instance;

   public static void register() {
      if(instance == null) {
         instance = new FarmDataHandler();
      }

      // When called again, it reuses the existing instance but still reinstalls it as the screen
      // handler.
      ServerMessageHandler.getInstance().screen = instance;
   }

   public final void handleMessage(Message message) {
      try {
         switch(message.command) {
         case 50:
            // the farm gate joined (map 25): the wait boxes of the moves close, the farm screen shows,
            // then into the farm chosen, else one's own
            if(MapData.mapId == 25) {
               // Closes dialogs one at a time until currentDialog is null, so none stays on top of
               // the farm screen.
               while(GameCanvas.currentDialog != null) {
                  GameCanvas.closeDialog();
               }

               Farm.getInstance().onShow();
               Farm.sendFarmRequest(SceneCollector.getInstance().takeFarm());
            }
            break;
         case 51:
            byte pointCount;
            // The count byte sizes both coordinate arrays; x and y are read interleaved, one pair
            // per point, and two ints follow the last pair.
            short[] xs = new short[pointCount = message.reader().readByte()];
            short[] ys = new short[pointCount];

            for(int id = 0; id < pointCount; ++id) {
               xs[id] = message.reader().readShort();
               ys[id] = message.reader().readShort();
            }

            ItemTable.loadMap(pointCount, xs, ys, message.reader().readInt(), message.reader().readInt());
            break;
         case 54:
            short imageId = message.reader().readShort();
            short imageType = message.reader().readShort();
            int imageLength;
            // The length is an unsigned short, so an image holds 0 to 65535 bytes, read one at a
            // time.
            byte[] imageData = new byte[imageLength = message.reader().readUnsignedShort()];

            for(int image = 0; image < imageLength; ++image) {
               imageData[image] = message.reader().readByte();
            }

            ItemTable.loadImage(imageId, imageType, imageData);
            break;
         case 55:
            short tileCount = message.reader().readShort();
            Vector tileList = new Vector();
            short maxTileId = 0;

            // The first pass collects the regions and tracks the highest id, because the final
            // array is indexed by region id rather than by read order.
            for(int tileIndex = 0; tileIndex < tileCount; ++tileIndex) {
               FrameRegion tile;
               (tile = new FrameRegion()).regionId = message.reader().readShort();
               if(tile.regionId > maxTileId) {
                  maxTileId = tile.regionId;
               }

               tile.imageId = message.reader().readShort();
               tile.width = message.reader().readByte();
               tile.height = message.reader().readByte();
               tile.x = message.reader().readByte();
               tile.y = message.reader().readByte();
               tileList.addElement(tile);
            }

            // Example: ids 3 and 7 give an array of length 8 with only slots 3 and 7 filled and
            // the rest null; a repeated id keeps the later region.
            FrameRegion[] tiles = new FrameRegion[maxTileId + 1];

            for(int farmData = 0; farmData < tileCount; ++farmData) {
               FrameRegion placed = (FrameRegion)tileList.elementAt(farmData);
               tiles[placed.regionId] = placed;
            }

            ItemTable.setRegions(tiles);
            break;
         case 56:
            short farmCount = message.reader().readShort();
            CropInfo[] seeds = new CropInfo[farmCount];

            // Each seed record is read in a fixed order: id, name, two size bytes, grow and wither
            // minutes, first price, exp, sell price, then eight frame shorts.
            for(int farmIndex = 0; farmIndex < farmCount; ++farmIndex) {
               seeds[farmIndex] = new CropInfo();
               seeds[farmIndex].id = message.reader().readByte();
               seeds[farmIndex].name = message.reader().readUTF();
               seeds[farmIndex].lowerName = seeds[farmIndex].name.toLowerCase();
               seeds[farmIndex].size = new byte[2];
               seeds[farmIndex].size[0] = message.reader().readByte();
               seeds[farmIndex].size[1] = message.reader().readByte();
               seeds[farmIndex].growMinutes = message.reader().readShort();
               seeds[farmIndex].witherMinutes = message.reader().readShort();
               seeds[farmIndex].prices[0] = message.reader().readShort();
               seeds[farmIndex].exp = message.reader().readShort();
               seeds[farmIndex].sellPrice = message.reader().readShort();
               seeds[farmIndex].frames = new short[8];

               for(int frame = 0; frame < seeds[farmIndex].frames.length; ++frame) {
                  seeds[farmIndex].frames[frame] = message.reader().readShort();
               }
            }

            short entryCount;
            // After the seeds come the entries with only their first price; the second prices of
            // all seeds and then of all entries follow in two later blocks, so these loops must
            // keep this order.
            ItemEntry[] entries = new ItemEntry[entryCount = message.reader().readShort()];

            for(int entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
               entries[entryIndex] = new ItemEntry();
               entries[entryIndex].id = message.reader().readByte();
               entries[entryIndex].prices[0] = message.reader().readShort();
            }

            for(int seedIndex = 0; seedIndex < farmCount; ++seedIndex) {
               seeds[seedIndex].prices[1] = message.reader().readShort();
            }

            for(int entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
               entries[entryIndex].prices[1] = message.reader().readShort();
            }

            // Items read their first price as an int but their second as a short, unlike seeds and
            // entries.
            short itemCount = message.reader().readShort();
            Vector farmList = new Vector();

            for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
               ItemData item = new ItemData();
               item.kind = message.reader().readByte();
               item.name = message.reader().readUTF();
               item.description = message.reader().readUTF();
               item.prices[0] = message.reader().readInt();
               item.prices[1] = message.reader().readShort();
               item.growMinutes = message.reader().readShort();
               item.sellPrice = message.reader().readShort();
               farmList.addElement(item);
            }

            // All three lists are handed over together, only after the whole catalog has been
            // read.
            ItemTable.loadCatalog(farmCount, seeds, entries, farmList);
            break;
         case 60:
            System.out.println("onInventory");

            byte inventoryCount = message.reader().readByte();
            Vector items = new Vector();
            Vector specialItems = new Vector();

            // Ids above 100 go to the special list and all others to the normal list; for example,
            // id 101 is special and id 100 is normal.
            for(int inventoryIndex = 0; inventoryIndex < inventoryCount; ++inventoryIndex) {
               ItemEntry inventoryEntry;
               (inventoryEntry = new ItemEntry()).id = message.reader().readByte();
               inventoryEntry.count = message.reader().readShort();
               if(inventoryEntry.id > 100) {
                  specialItems.addElement(inventoryEntry);
               } else {
                  items.addElement(inventoryEntry);
               }
            }

            // Stored items are not split by id, unlike the inventory above.
            byte storageCount = message.reader().readByte();
            Vector storedItems = new Vector();

            for(int storageIndex = 0; storageIndex < storageCount; ++storageIndex) {
               ItemEntry storedEntry;
               (storedEntry = new ItemEntry()).id = message.reader().readByte();
               storedEntry.count = message.reader().readShort();
               storedItems.addElement(storedEntry);
            }

            // The second money slot, farm level and farm slots follow the two item lists in the
            // message.
            GameMidlet.player.money[1] = message.reader().readInt();
            GameMidlet.player.farmLevel = message.reader().readByte();
            GameMidlet.player.farmSlots = message.reader().readByte();
            Farm.getInstance();
            Farm.setInventories(items, storedItems, specialItems);
            // The move to map 25 and the resource loading happen only when no images are pending
            // and the player is on neither map 24 nor map 25.
            if(ItemTable.pendingImages == 0 && MapData.mapId != 24 && MapData.mapId != 25) {
               GameSender.getInstance().sendMove(25, 0);
               Farm.loadResources();
            }
            break;
         case 61:
            int townId = message.reader().readInt();
            Vector plots = new Vector();
            Vector farmAnimals = new Vector();
            // Town id -1 carries no plot or animal data, so enterFarm then receives two empty
            // lists.
            if(townId != -1) {
               byte plotCount = message.reader().readByte();

               for(int plotIndex = 0; plotIndex < plotCount; ++plotIndex) {
                  Plot plot;
                  (plot = new Plot()).cropId = message.reader().readByte();
                  // An empty plot, with crop id -1, has no further fields; a planted plot adds
                  // minutes, fertility, picked, and three status flags.
                  if(plot.cropId == -1) {
                     plots.addElement(plot);
                  } else {
                     plot.minutes = message.reader().readShort();
                     // age is the minutes times 60; for example, 5 gives 300.
                     plot.age = plot.minutes * 60;
                     plot.fertility = message.reader().readByte();
                     plot.picked = message.reader().readByte();
                     plot.needsWater = message.reader().readBoolean();
                     plot.hasWeeds = message.reader().readBoolean();
                     plot.hasPests = message.reader().readBoolean();
                     plots.addElement(plot);
                  }
               }

               byte animalCount = message.reader().readByte();
               // Outside map 24, all spawn counters and the shared animal list are cleared, so the
               // animals below are built fresh.
               if(MapData.mapId != 24) {
                  PatrolNpc.spawnCount = 0;
                  PatrolNpc.normalCount = 0;
                  PatrolNpc.specialCount = 0;
                  DogGuard.guardCount = 0;
                  ItemCollector.spawnCount = 0;
                  ItemCollector.instanceCount = 0;
                  Farm.animals.removeAllElements();
               }

               for(int animalIndex = 0; animalIndex < animalCount; ++animalIndex) {
                  byte animalType = message.reader().readByte();
                  int existingCount = Farm.animals.size();
                  FarmAnimal animal;
                  // On map 24, the existing animal objects are reused by position when the list is
                  // non-empty and its size equals the new count; 3 stored and 3 received reuse all
                  // three, while 3 stored and 4 received build new ones.
                  if(MapData.mapId == 24 && existingCount != 0 && existingCount == animalCount) {
                     animal = (FarmAnimal)Farm.animals.elementAt(animalIndex);
                  } else {
                     // Type 50 gives an ItemCollector and records its index in targetId, 51 and 52
                     // give a PatrolNpc of that type, 53 gives a DogGuard, and any other type
                     // gives a plain FarmAnimal.
                     switch(animalType - 50) {
                     case 0:
                        ItemCollector.targetId = animalIndex;
                        animal = new ItemCollector(animalIndex);
                        break;
                     case 1:
                        animal = new PatrolNpc(animalIndex, (byte)51);
                        break;
                     case 2:
                        animal = new PatrolNpc(animalIndex, (byte)52);
                        break;
                     case 3:
                        animal = new DogGuard(animalIndex);
                        break;
                     default:
                        animal = new FarmAnimal();
                     }
                  }

                  // Type -1 marks an empty slot: no more fields are read for it, and it is not
                  // added to the list passed to enterFarm.
                  if(animalType != -1) {
                     animal.type = animalType;
                     animal.id = message.reader().readInt();
                     animal.age = message.reader().readByte();
                     animal.products = message.reader().readByte();
                     animal.energy = message.reader().readByte();
                     animal.hungry = message.reader().readBoolean();
                     animal.sick[0] = message.reader().readBoolean();
                     animal.sick[1] = message.reader().readBoolean();
                     farmAnimals.addElement(animal);
                  }
               }
            }

            Farm.getInstance().enterFarm(townId, plots, farmAnimals);
            break;
         case 62:
            ItemEntry harvested;
            (harvested = new ItemEntry()).id = message.reader().readByte();
            harvested.count = message.reader().readByte();
            int harvestAmount = message.reader().readInt();
            byte harvestCount = message.reader().readByte();
            Farm.getInstance();
            Farm.addItem(harvested, harvestAmount, harvestCount);
            break;
         case 63:
            int earned = message.reader().readInt();
            int balance = message.reader().readInt();
            Farm.getInstance();
            Farm.sellHarvest(earned, balance);
            break;
         case 64:
            // The leading int is read only to advance the stream; only the plot and seed are used.
            message.reader().readInt();
            byte plantedPlot = message.reader().readByte();
            byte plantedSeed = message.reader().readByte();
            Farm.getInstance().plantSeed(plantedPlot, plantedSeed);
            break;
         case 65:
            byte usedTarget = message.reader().readByte();
            byte usedItem = message.reader().readByte();
            byte usedExtra = -1;
            // Items 101 and 104 carry one extra byte; for all others the extra value stays -1.
            if(usedItem == 101 || usedItem == 104) {
               usedExtra = message.reader().readByte();
            }

            // Items up to 103 act on a plot, and higher ones act on an animal.
            if(usedItem <= 103) {
               Farm.getInstance();
               Farm.updatePlot(usedTarget, usedItem, usedExtra);
            } else {
               Farm.getInstance();
               Farm.updateAnimal(usedTarget, usedItem, usedExtra);
            }
            break;
         case 66:
            byte pickedPlot = message.reader().readByte();
            short pickedAmount = message.reader().readShort();
            Farm.getInstance();
            Farm.harvestPlot(pickedPlot, pickedAmount);
            break;
         case 67:
            Farm caughtScreen = Farm.getInstance();
            // The int is read and discarded before the caught message is shown.
            message.reader().readInt();
            caughtScreen.showCaughtMessage();
            break;
         case 69:
            GameCanvas.closeDialog();
            // The open dialog is closed before the pay menu opens with the received text.
            Farm.getInstance().showPayMenu(message.reader().readUTF());
            break;
         case 70:
            int landId = message.reader().readInt();
            int landPrice = message.reader().readInt();
            byte landType = message.reader().readByte();
            Farm.getInstance();
            Farm.showLandPurchase(landId, landPrice, landType);
            break;
         case 71:
            ItemEntry boughtEntry;
            (boughtEntry = new ItemEntry()).id = message.reader().readByte();
            int boughtAmount = message.reader().readInt();
            byte boughtCount = message.reader().readByte();
            Farm.getInstance();
            Farm.addItem(boughtEntry, boughtAmount, boughtCount);
            // the farm again, with the animal bought
            Farm.sendFarmRequest(Farm.farmId);
            break;
         case 72:
            byte confirmType = message.reader().readByte();
            String confirmText = message.reader().readUTF();
            Farm.getInstance().showConfirm(confirmType, confirmText);
            break;
         case 73:
            // As in command 64, the leading int is skipped.
            message.reader().readInt();
            byte soldAnimal = message.reader().readByte();
            int soldBalance = message.reader().readInt();
            Farm.getInstance();
            Farm.sellAnimal(soldAnimal, soldBalance);
            break;
         case 74:
            byte productAnimal = message.reader().readByte();
            short productAmount = message.reader().readShort();
            Farm.getInstance();
            Farm.addProduct(productAnimal, productAmount);
            break;
         case 75:
            int newMoney = message.reader().readInt();
            int otherMoney = message.reader().readInt();
       	    // setMoney receives the first amount, while the second money slot is written directly.
       	    GameMidlet.player.setMoney(newMoney);
       	    GameMidlet.player.money[1] = otherMoney;
       	    GameCanvas.showMessage("Đã chuyển tiền thành công.");
       	    break;
         case 76:
       	    // The offer id, two short coordinates and a type byte are passed to the trade screen
       	    // unchanged.
       	    int offerId = message.reader().readInt();
       	    short offerX = message.reader().readShort();
       	    short offerY = message.reader().readShort();
       	    byte offerType = message.reader().readByte();
       	    TradeScreen.getInstance();
       	    TradeScreen.addOffer(offerId, offerX, offerY, offerType);
       	    break;
         case 77:
       	    int noticeId = message.reader().readInt();
       	    String noticeText = message.reader().readUTF();
       	    TradeScreen.getInstance();
       	    TradeScreen.showNotice(noticeId, noticeText);
       	    break;
         }
      } catch (Exception e) {
         // A failing read leaves any earlier changes from this message in place; only the
         // remaining steps are skipped.
         e.printStackTrace();
      }

   }
}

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

      ServerMessageHandler.getInstance().screen = instance;
   }

   public final void onMessage(Message2 message) {
      try {
         switch(message.command) {
         case 51:
            byte pointCount;
            short[] xs = new short[pointCount = message.reader().readByte()];
            short[] ys = new short[pointCount];

            for(int id = 0; id < pointCount; ++id) {
               xs[id] = message.reader().readShort();
               ys[id] = message.reader().readShort();
            }

            FarmWorld.loadMap(pointCount, ys, message.reader().readInt(), message.reader().readInt());
            break;
         case 54:
            short imageId = message.reader().readShort();
            short imageType = message.reader().readShort();
            int imageLength;
            byte[] imageData = new byte[imageLength = message.reader().readUnsignedShort()];

            for(int image = 0; image < imageLength; ++image) {
               imageData[image] = message.reader().readByte();
            }

            FarmWorld.loadImage(imageId, imageType, imageData);
            break;
         case 55:
            short tileCount = message.reader().readShort();
            Vector tileList = new Vector();
            short maxTileId = 0;

            for(int tileIndex = 0; tileIndex < tileCount; ++tileIndex) {
               TileInfo tile;
               (tile = new TileInfo()).id = message.reader().readShort();
               if(tile.id > maxTileId) {
                  maxTileId = tile.id;
               }

               tile.imageId = message.reader().readShort();
               tile.width = message.reader().readByte();
               tile.height = message.reader().readByte();
               tile.offsetX = message.reader().readByte();
               tile.offsetY = message.reader().readByte();
               tileList.addElement(tile);
            }

            TileInfo[] tiles = new TileInfo[maxTileId + 1];

            for(int farmData = 0; farmData < tileCount; ++farmData) {
               TileInfo placed = (TileInfo)tileList.elementAt(farmData);
               tiles[placed.id] = placed;
            }

            FarmWorld.setTiles(tiles);
            break;
         case 56:
            short farmCount = message.reader().readShort();
            SeedInfo[] seeds = new SeedInfo[farmCount];

            for(int farmIndex = 0; farmIndex < farmCount; ++farmIndex) {
               seeds[farmIndex] = new SeedInfo();
               seeds[farmIndex].id = message.reader().readByte();
               seeds[farmIndex].name = message.reader().readUTF();
               seeds[farmIndex].lowerName = seeds[farmIndex].name.toLowerCase();
               seeds[farmIndex].size = new byte[2];
               seeds[farmIndex].size[0] = message.reader().readByte();
               seeds[farmIndex].size[1] = message.reader().readByte();
               seeds[farmIndex].growTime = message.reader().readShort();
               seeds[farmIndex].yield = message.reader().readShort();
               seeds[farmIndex].prices[0] = message.reader().readShort();
               seeds[farmIndex].exp = message.reader().readShort();
               seeds[farmIndex].sellPrice = message.reader().readShort();
               seeds[farmIndex].frames = new short[8];

               for(int frame = 0; frame < seeds[farmIndex].frames.length; ++frame) {
                  seeds[farmIndex].frames[frame] = message.reader().readShort();
               }
            }

            short entryCount;
            ItemEntry[] entries = new ItemEntry[entryCount = message.reader().readShort()];

            for(int entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
               entries[entryIndex] = new ItemEntry();
               entries[entryIndex].id = message.reader().readByte();
               entries[entryIndex].values[0] = message.reader().readShort();
            }

            for(int seedIndex = 0; seedIndex < farmCount; ++seedIndex) {
               seeds[seedIndex].prices[1] = message.reader().readShort();
            }

            for(int entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
               entries[entryIndex].values[1] = message.reader().readShort();
            }

            short itemCount = message.reader().readShort();
            Vector farmList = new Vector();

            for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
               ItemData item = new ItemData();
               item.kind = message.reader().readByte();
               item.name = message.reader().readUTF();
               item.description = message.reader().readUTF();
               item.prices[0] = message.reader().readInt();
               item.prices[1] = message.reader().readShort();
               item.count = message.reader().readShort();
               item.level = message.reader().readShort();
               farmList.addElement(item);
            }

            FarmWorld.loadCatalog(farmCount, seeds, entries, farmList);
            break;
         case 60:
            System.out.println("onInventory");

            byte inventoryCount = message.reader().readByte();
            Vector items = new Vector();
            Vector specialItems = new Vector();

            for(int inventoryIndex = 0; inventoryIndex < inventoryCount; ++inventoryIndex) {
               ItemEntry inventoryEntry;
               (inventoryEntry = new ItemEntry()).id = message.reader().readByte();
               inventoryEntry.value = message.reader().readShort();
               if(inventoryEntry.id > 100) {
                  specialItems.addElement(inventoryEntry);
               } else {
                  items.addElement(inventoryEntry);
               }
            }

            byte storageCount = message.reader().readByte();
            Vector storedItems = new Vector();

            for(int storageIndex = 0; storageIndex < storageCount; ++storageIndex) {
               ItemEntry storedEntry;
               (storedEntry = new ItemEntry()).id = message.reader().readByte();
               storedEntry.value = message.reader().readShort();
               storedItems.addElement(storedEntry);
            }

            GameMidlet.user.currencies[1] = message.reader().readInt();
            GameMidlet.user.farmLevel = message.reader().readByte();
            GameMidlet.user.farmSlots = message.reader().readByte();
            FarmScreen.getInstance();
            FarmScreen.setInventories(items, storedItems, specialItems);
            if(FarmWorld.loadedState == 0 && Navigator.currentScreen != 24 && Navigator.currentScreen != 25) {
               GameSender.getInstance().sendMove(25, 0);
               FarmScreen.loadResources();
            }
            break;
         case 61:
            int townId = message.reader().readInt();
            Vector plots = new Vector();
            Vector farmAnimals = new Vector();
            if(townId != -1) {
               byte plotCount = message.reader().readByte();

               for(int plotIndex = 0; plotIndex < plotCount; ++plotIndex) {
                  FarmPlot plot;
                  (plot = new FarmPlot()).seedId = message.reader().readByte();
                  if(plot.seedId == -1) {
                     plots.addElement(plot);
                  } else {
                     plot.minutes = message.reader().readShort();
                     plot.seconds = plot.minutes * 60;
                     plot.stage = message.reader().readByte();
                     plot.harvestCount = message.reader().readByte();
                     plot.needsWater = message.reader().readBoolean();
                     plot.hasWeeds = message.reader().readBoolean();
                     plot.hasPests = message.reader().readBoolean();
                     plots.addElement(plot);
                  }
               }

               byte animalCount = message.reader().readByte();
               if(Navigator.currentScreen != 24) {
                  HerdAnimal.stepCount = 0;
                  HerdAnimal.tick = 0;
                  HerdAnimal.frame = 0;
                  PondAnimal.tick = 0;
                  DogAnimal.tick = 0;
                  DogAnimal.frame = 0;
                  FarmScreen.animals.removeAllElements();
               }

               for(int animalIndex = 0; animalIndex < animalCount; ++animalIndex) {
                  byte animalType = message.reader().readByte();
                  int existingCount = FarmScreen.animals.size();
                  FarmAnimal animal;
                  if(Navigator.currentScreen == 24 && existingCount != 0 && existingCount == animalCount) {
                     animal = (FarmAnimal)FarmScreen.animals.elementAt(animalIndex);
                  } else {
                     switch(animalType - 50) {
                     case 0:
                        DogAnimal.slot = animalIndex;
                        animal = new DogAnimal(animalIndex);
                        break;
                     case 1:
                        animal = new HerdAnimal(animalIndex, (byte)51);
                        break;
                     case 2:
                        animal = new HerdAnimal(animalIndex, (byte)52);
                        break;
                     case 3:
                        animal = new PondAnimal(animalIndex);
                        break;
                     default:
                        animal = new FarmAnimal();
                     }
                  }

                  if(animalType != -1) {
                     animal.type = animalType;
                     animal.id = message.reader().readInt();
                     animal.age = message.reader().readByte();
                     message.reader().readByte();
                     animal.hunger = message.reader().readByte();
                     animal.sick = message.reader().readBoolean();
                     animal.flags[0] = message.reader().readBoolean();
                     animal.flags[1] = message.reader().readBoolean();
                     farmAnimals.addElement(animal);
                  }
               }
            }

            FarmScreen.getInstance().enterFarm(townId, plots, farmAnimals);
            break;
         case 62:
            ItemEntry harvested;
            (harvested = new ItemEntry()).id = message.reader().readByte();
            harvested.value = message.reader().readByte();
            int harvestAmount = message.reader().readInt();
            byte harvestCount = message.reader().readByte();
            FarmScreen.getInstance();
            FarmScreen.addItem(harvested, harvestAmount, harvestCount);
            break;
         case 63:
            int plotId = message.reader().readInt();
            int earned = message.reader().readInt();
            FarmScreen.getInstance();
            FarmScreen.sellHarvest(plotId, earned);
            break;
         case 64:
            message.reader().readInt();
            byte plantedPlot = message.reader().readByte();
            byte plantedSeed = message.reader().readByte();
            FarmScreen.getInstance().onPlanted(plantedPlot, plantedSeed);
            break;
         case 65:
            byte usedTarget = message.reader().readByte();
            byte usedItem = message.reader().readByte();
            byte usedExtra = -1;
            if(usedItem == 101 || usedItem == 104) {
               usedExtra = message.reader().readByte();
            }

            if(usedItem <= 103) {
               FarmScreen.getInstance();
               FarmScreen.onItemUsed(usedTarget, usedItem, usedExtra);
            } else {
               FarmScreen.getInstance();
               FarmScreen.onToolUsed(usedTarget, usedItem, usedExtra);
            }
            break;
         case 66:
            byte boughtSlot = message.reader().readByte();
            short boughtItem = message.reader().readShort();
            FarmScreen.getInstance();
            FarmScreen.onBought(boughtSlot, boughtItem);
            break;
         case 67:
            FarmScreen caughtScreen = FarmScreen.getInstance();
            message.reader().readInt();
            caughtScreen.showCaughtMessage();
            break;
         case 69:
            FarmScreen.getInstance().showPayMenu(message.reader().readUTF());
            break;
         case 70:
            int landId = message.reader().readInt();
            int landPrice = message.reader().readInt();
            byte landType = message.reader().readByte();
            FarmScreen.getInstance();
            FarmScreen.showLandPurchase(landId, landPrice, landType);
            break;
         case 71:
            ItemEntry boughtEntry;
            (boughtEntry = new ItemEntry()).id = message.reader().readByte();
            int boughtAmount = message.reader().readInt();
            byte boughtCount = message.reader().readByte();
            FarmScreen.getInstance();
            FarmScreen.addItem(boughtEntry, boughtAmount, boughtCount);
            break;
         case 72:
            byte confirmType = message.reader().readByte();
            String confirmText = message.reader().readUTF();
            FarmScreen.getInstance().showConfirm(confirmType, confirmText);
            break;
         case 73:
            message.reader().readInt();
            byte soldSlot = message.reader().readByte();
            int soldPrice = message.reader().readInt();
            FarmScreen.getInstance();
            FarmScreen.onSold(soldSlot, soldPrice);
            break;
         case 74:
            byte upgradeSlot = message.reader().readByte();
            short upgradeLevel = message.reader().readShort();
            FarmScreen.getInstance();
            FarmScreen.onUpgraded(upgradeSlot, upgradeLevel);
            break;
         case 75:
            int newMoney = message.reader().readInt();
            int otherMoney = message.reader().readInt();
       	    GameMidlet.user.setMoney(newMoney);
       	    GameMidlet.user.currencies[1] = otherMoney;
       	    GameCanvas.showAlert("Đã chuyển tiền thành công.");
       	    break;
         case 76:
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
         e.printStackTrace();
      }

   }
}

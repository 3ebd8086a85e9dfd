/*
 * Decodes world-map replies and the server's data tables into game objects and passes them on.
 * register installs the shared instance as ServerMessageHandler's screen. handleMessage switches
 * on the command and reads each payload in a fixed field order, so any change to the server's
 * layout must be mirrored here. Tables go to ServerDataStore setters, map state goes to
 * GameController and GameWorld, and purchase results go to ShopMenu. Commands without a case are
 * ignored rather than passed on. Any exception ends the current message with a printed trace
 * before that table's setter is called.
 */
package unnamed;

import main.GameCanvas;

public final class WorldPacketHandler implements MessageHandler
{
    /**
     * Created at class load, so register always installs the same object.
     */
    private static WorldPacketHandler instance = new WorldPacketHandler();

    public static void register()
    {
        ServerMessageHandler.getInstance().screen = instance;
    }

    public final void handleMessage(Message msg)
    {
        try
        {
            switch (msg.command) {
            default:
                break;

            case 50:
                // the map joined (reply to GameSender.sendMove) while this handler is registered; ServerMessageHandler leaves it unread
                if (msg.stream().available() > 0)
                {
                    // An empty payload is ignored. Results -1 and -2 carry no position or players,
                    // so x and y stay 0 and an empty vector is passed on.
                    byte roomType = msg.stream().readByte();
                    byte result = msg.stream().readByte();
                    short x = 0;
                    short y = 0;
                    java.util.Vector players = new java.util.Vector();
                    if (result != -1 && result != -2)
                    {
                        x = msg.stream().readShort();
                        y = msg.stream().readShort();
                        players = ServerMessageHandler.readItems(msg);
                    }
                    GameController.getInstance().updateRoom(roomType, result, x, y, players);
                }
                break;

            case -66:
                // another player of this map: there (him alone in the players list of 50), or gone (none)
                int mover = msg.stream().readInt();
                java.util.Vector there = ServerMessageHandler.readItems(msg);
                GameWorld.move(mover, there.isEmpty() ? null : (PlayerInfo)there.elementAt(0));
                break;

            case -40:
                // A signed short count, followed by one variable-length record per definition.
                short numSpriteDefs = msg.stream().readShort();
                java.util.Vector spriteDefs = new java.util.Vector();
                for (int i = 0; i < numSpriteDefs; i++)
                {
                    SpriteDef def = new SpriteDef();
                    def.frameStart = msg.stream().readShort();
                    def.name = msg.stream().readUTF();
                    def.label = msg.stream().readUTF();
                    def.regionId = msg.stream().readShort();
                    def.anchorX = msg.stream().readShort();
                    // The offsets arrive as signed bytes, so 0xFE reads as -2.
                    def.offsetX = (short)msg.stream().readByte();
                    def.offsetY = (short)msg.stream().readByte();
                    def.duration = msg.stream().readShort();
                    // 0x7fff marks an unlimited duration; other values are seconds
                    if (def.duration == 0x7fff)
                    {
                        def.duration = -1;
                    }
                    // For example, 5 becomes 5000. The -1 that came from 0x7fff is left unscaled,
                    // as is any negative value the server sends.
                    if (def.duration >= 0)
                    {
                        def.duration *= 1000;
                    }
                    // anchorY is read after duration, and anchorX before the offsets; the reads
                    // follow the wire order, not the field pairing.
                    def.anchorY = msg.stream().readShort();
                    def.type = msg.stream().readByte();
                    def.children = new java.util.Vector();
                    // Each child is an item id and a count, one signed byte each.
                    byte numChildren = msg.stream().readByte();
                    for (byte j = 0; j < numChildren; j++)
                    {
                        ItemRequirement req = new ItemRequirement();
                        req.itemId = msg.stream().readByte();
                        req.count = msg.stream().readByte();
                        def.children.addElement(req);
                    }
                    spriteDefs.addElement(def);
                }
                ServerDataStore.setSpriteDefs(spriteDefs);
                break;

            case -41:
                java.util.Vector mapObjects = new java.util.Vector();
                // Each map object record takes 7 bytes: map id and sprite index as shorts, then
                // state and two cell bytes.
                short numMapObjects = msg.stream().readShort();
                for (int i = 0; i < numMapObjects; i++)
                {
                    MapObject mapObj = new MapObject();
                    mapObj.mapId = msg.stream().readShort();
                    mapObj.spriteIndex = msg.stream().readShort();
                    mapObj.state = msg.stream().readByte();
                    // cells on the wire (GameRequestSender sends x / 24 back), pixels here
                    mapObj.x = msg.stream().readByte() * MapData.cellSize;
                    mapObj.y = msg.stream().readByte() * MapData.cellSize;
                    mapObjects.addElement(mapObj);
                }
                ServerDataStore.setMapObjects(mapObjects);
                break;

            case -37:
                short numItems = msg.stream().readShort();
                java.util.Vector itemEntries = new java.util.Vector();
                for (int i = 0; i < numItems; i++)
                {
                    ItemEntry item = new ItemEntry();
                    item.id = msg.stream().readShort();
                    item.name = msg.stream().readUTF();
                    item.label = msg.stream().readUTF();
                    // Only the first price slot is filled from the wire.
                    item.prices[0] = msg.stream().readInt();
                    item.type = msg.stream().readByte();
                    item.count = msg.stream().readShort();
                    itemEntries.addElement(item);
                }
                ServerDataStore.setItemEntries(itemEntries);
                break;

            case -24:
                short itemId = msg.stream().readShort();
                int newAmount = 0;
                byte usedIndex = 0;
                // An item id of -1 has no further fields, so ShopMenu receives amount 0 and index
                // 0.
                if (itemId != -1)
                {
                    newAmount = msg.stream().readInt();
                    usedIndex = msg.stream().readByte();
                }
                ShopMenu.getInstance().onPurchased(itemId, newAmount, usedIndex);
                break;

            case -16:
                short count = msg.stream().readShort();
                java.util.Vector entries = new java.util.Vector();
                // maxId starts at 0, so the table built below has at least one slot even when
                // count is 0.
                short maxId = 0;
                for (int i = 0; i < count; i++)
                {
                    short id = msg.stream().readShort();
                    if (id > maxId)
                    {
                        maxId = id;
                    }
                    // Every record starts with id, an int cost, a short cost and entryType; what
                    // follows depends on entryType.
                    int p1 = msg.stream().readInt();
                    short p2 = msg.stream().readShort();
                    short entryType = msg.stream().readShort();
                    // the entry type selects which record layout follows
                    if (entryType == -2)
                    {
                        // -2 adds a name, a level byte and a price short; -1 adds a Sprite's
                        // appearance data; any other value adds only a stat short.
                        MobInfo info = new MobInfoSimple();
                        info.itemId = id;
                        info.costs[0] = p1;
                        info.costs[1] = p2;
                        info.link = entryType;
                        info.name = msg.stream().readUTF();
                        info.level = msg.stream().readByte();
                        info.price = msg.stream().readShort();
                        entries.addElement(info);
                    }
                    else
                    {
                        if (entryType == -1)
                        {
                            Sprite sprite = new Sprite();
                            sprite.itemId = id;
                            sprite.costs[0] = p1;
                            sprite.costs[1] = p2;
                            sprite.link = entryType;
                            sprite.name = msg.stream().readUTF();
                            sprite.level = msg.stream().readByte();
                            sprite.slot = msg.stream().readByte();
                            sprite.gender = msg.stream().readByte();
                            sprite.minLevel = msg.stream().readByte();
                            sprite.price = msg.stream().readShort();
                            // A -1 record holds 15 frames, each a short frame id and two signed
                            // offset bytes, 60 bytes in all.
                            sprite.frameIds = new short[15];
                            sprite.offsetX = new byte[15];
                            sprite.offsetY = new byte[15];
                            for (int j = 0; j < 15; j++)
                            {
                                sprite.frameIds[j] = msg.stream().readShort();
                                sprite.offsetX[j] = msg.stream().readByte();
                                sprite.offsetY[j] = msg.stream().readByte();
                            }
                            entries.addElement(sprite);
                        }
                        else
                        {
                            MobInfoBasic basic = new MobInfoBasic();
                            basic.itemId = id;
                            basic.costs[0] = p1;
                            basic.costs[1] = p2;
                            basic.link = entryType;
                            basic.stat = msg.stream().readShort();
                            entries.addElement(basic);
                        }
                    }
                }
                // Each entry is placed at its own id, so ids 3 and 7 give an array of 8 with the
                // other slots null. A repeated id keeps the last record read.
                MobInfo[] arr = new MobInfo[maxId + 1];
                for (int i = 0; i < entries.size(); i++)
                {
                    MobInfo info = (MobInfo)entries.elementAt(i);
                    arr[info.itemId] = info;
                }
                ServerDataStore.setMobInfos(arr);
                break;

            case -15:
                short numRegions = msg.stream().readShort();
                java.util.Vector regions = new java.util.Vector();
                short maxRegionId = 0;
                for (int i = 0; i < numRegions; i++)
                {
                    FrameRegion region = new FrameRegion();
                    region.regionId = msg.stream().readShort();
                    if (region.regionId > maxRegionId)
                    {
                        maxRegionId = region.regionId;
                    }
                    region.imageId = msg.stream().readShort();
                    // x and y are unsigned (0 to 255), while width and height are signed bytes.
                    region.x = (short)msg.stream().readUnsignedByte();
                    region.y = (short)msg.stream().readUnsignedByte();
                    region.width = msg.stream().readByte();
                    region.height = msg.stream().readByte();
                    regions.addElement(region);
                }
                // Indexed by region id like the mob table; missing ids stay null, and a repeated
                // id keeps the last record.
                FrameRegion[] regionArr = new FrameRegion[maxRegionId + 1];
                for (int i = 0; i < regions.size(); i++)
                {
                    FrameRegion region = (FrameRegion)regions.elementAt(i);
                    regionArr[region.regionId] = region;
                }
                ServerDataStore.setFrameRegions(regionArr);
                break;

            case -14:
                // Counted before any read, so it covers the whole payload. Integer division means
                // 3000 bytes add 2 and anything under 1024 bytes adds 0.
                GameCanvas.downloadedKb += msg.stream().available() / 1024;
                MapData mapData = new MapData();
                mapData.id = msg.stream().readShort();
                mapData.value = msg.stream().readShort();
                // The length is unsigned, so up to 65535 bytes of map data can follow.
                int mapLength = msg.stream().readUnsignedShort();
                mapData.data = new byte[mapLength];
                for (int i = 0; i < mapLength; i++)
                {
                    mapData.data[i] = msg.stream().readByte();
                }
                mapData.extra = -1;
                // extra stays -1 unless at least two bytes remain after the data.
                if (msg.stream().available() >= 2)
                {
                    mapData.extra = msg.stream().readShort();
                }
                ServerDataStore.setMapData(mapData);
                break;

            case -11:
                java.util.Vector mapRoutes = new java.util.Vector();
                // Two lists of id/value pairs, each preceded by a byte count, go into one vector.
                // The five shorts between them are passed on separately.
                byte numRoutePoints = msg.stream().readByte();
                for (int i = 0; i < numRoutePoints; i++)
                {
                    MapData data = new MapData();
                    data.id = msg.stream().readShort();
                    data.value = msg.stream().readShort();
                    mapRoutes.addElement(data);
                }
                short p1 = msg.stream().readShort();
                short p2 = msg.stream().readShort();
                short p3 = msg.stream().readShort();
                short p4 = msg.stream().readShort();
                short p5 = msg.stream().readShort();
                byte numMoreRoutes = msg.stream().readByte();
                for (int i = 0; i < numMoreRoutes; i++)
                {
                    MapData data = new MapData();
                    data.id = msg.stream().readShort();
                    data.value = msg.stream().readShort();
                    mapRoutes.addElement(data);
                }
                // A trailing int is read and discarded.
                msg.stream().readInt();
                ServerDataStore.setBusRoutes(mapRoutes, p1, p2, p3, p4, p5);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

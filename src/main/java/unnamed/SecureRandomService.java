/*
 * Builds a SecureRandom on a background thread and hands it out later. The file also holds two
 * static routines: one counts title-screen image names that are ready in two archives, and the
 * other turns a chosen menu action into outgoing packets and client state changes. The constructor
 * starts a single-thread executor and submits a ModelFactory task. The accessors block on the
 * resulting Future and cast its value to SecureRandom, while the polling methods only ask whether
 * it has finished. The shutdown methods set executor to null, so only the first shutdown call on
 * an instance succeeds. handleClientAction shares no state with the random part; it reads and
 * writes static fields on client, SceneRoot, OpcodeTable and the selection holders.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Each instance starts its own worker thread in the constructor. The default thread factory behind
 * newSingleThreadExecutor makes non-daemon threads, so that thread stays alive until a shutdown
 * method runs and the submitted task has ended.
 */
public class SecureRandomService {

   /**
    * Background executor that creates the SecureRandom instance.
    */
   ExecutorService executor;

   /**
    * Pending result of the SecureRandom creation task.
    */
   Future seedFuture;

   static final int sizeLimit = 90;

   static final int retryLimit = 50;

   public static final int bufferSize = 512;

   /**
    * Static, so one value is shared by every instance and by the static methods; as a Java int
    * field it starts at 0.
    */
   static int counter;

   /**
    * Static array reference shared class-wide; it is null until some code assigns it, so any
    * reader must allow for null.
    */
   static short[] shortBuffer;

   /**
    * Check that the SecureRandom creation has finished.
    */
   boolean isReady(
      int guard
   ) {
      try {
         // isDone turns true once the task ends in any way, including by throwing or by being
         // cancelled. A true result therefore does not promise that the next get yields the task's
         // own instance; the get-based accessors cover that case with their fallback.
         return seedFuture.isDone();
      } catch (RuntimeException e) {
         // A RuntimeException from isDone is not turned into false. It leaves through
         // ExceptionHelper.wrap with a fixed label, so callers see a wrapped failure rather than a
         // plain answer.
         throw ExceptionHelper.wrap(e, "dq.aw(" + ')');
      }
   }

   /**
    * Shut down the executor and release it.
    */
   void shutdownExecutor() {
      // shutdown stops the executor from taking new tasks but lets the task already submitted run
      // to the end. seedFuture still completes, so the accessors keep working after this call.
      executor.shutdown();
      // After the field is cleared, a second call to this method, stopExecutor or releaseExecutor
      // dereferences null and throws NullPointerException.
      executor = null;
   }

   /**
    * Return the created SecureRandom instance, or a fallback instance when the
    * task failed.
    */
   SecureRandom getRandom() {
      try {
         // Future.get blocks the calling thread until the background task ends, so calling this
         // before isReady or isSeedDone reports true can stall the caller. The raw Future's value
         // is cast to SecureRandom; a result of another type raises ClassCastException, which the
         // catch below also handles.
         return (SecureRandom)seedFuture.get();
      } catch (Exception e) {
         // InterruptedException, ExecutionException and ClassCastException all land here. The
         // cause is dropped and a new instance comes from RandomFactory instead. Nothing stores
         // it, so every failed call builds a fresh fallback.
         return RandomFactory.createSecureRandom(994130281);
      }
   }

   /**
    * Return the created SecureRandom instance, or a fallback instance when the
    * task failed.
    */
   SecureRandom getRandomChecked(
      int guard
   ) {
      SecureRandom random;
      try {
         // The inner catch takes every checked and runtime failure from get and from the cast. The
         // outer RuntimeException handler can therefore only see a failure raised by the fallback
         // call itself.
         try {
            random = (SecureRandom)seedFuture.get();
         } catch (Exception e) {
            // Same fallback rule as getRandom, but this accessor passes its own fixed argument to
            // createSecureRandom.
            random = RandomFactory.createSecureRandom(898931841);
         }

         // After a successful get the same object is returned on every call, because a completed
         // Future keeps its value and get no longer blocks.
         return random;
      } catch (RuntimeException e) {
         // Only a RuntimeException from createSecureRandom can reach this handler. It leaves
         // wrapped with this method's own label.
         throw ExceptionHelper.wrap(e, "dq.at(" + ')');
      }
   }

   /**
    * Count how many of the title screen's image names are present in the two archives.
    */
   static int countMatches(
      Archive first, Archive second, short guard
   ) {
      try {
         // Worked example: extra has two names with one ready in first; required has three names
         // with two ready in second; optional has one name whose group is known and whose file is
         // ready. The result is 1 + 2 + 1 = 4.
         int matches = 0;

         // index holds the group id looked up for the current optional name and is overwritten on
         // each pass of the third loop.
         int index;
         // Extra names are checked only against first. Required and optional names are checked
         // only against second.
         for (String s : TitleSpriteNames.extra ) {
            // Callers must pass guard below 1612. At or above it, this throws on the first extra
            // name, on a required match, or on the first optional name. With empty lists and no
            // matches it still returns normally.
            if (guard >= 1612) {
               throw new IllegalStateException();
            }

            // Each extra name that first reports ready adds one. The loop goes by list entries, so
            // a name listed twice counts twice.
            if (first.isFileReady(s, "", 1447526855)) {
               if (guard >= 1612) {
                  throw new IllegalStateException();
               }

               ++matches;
            }
         }

         for (String s : TitleSpriteNames.required ) {
            // Required names are looked up with no group check, unlike optional names, so any
            // ready required name adds one.
            if (second.isFileReady(s, "", 1300162028)) {
               if (guard >= 1612) {
                  throw new IllegalStateException();
               }

               ++matches;
            }
         }

         for (String s : TitleSpriteNames.optional ) {
            if (guard >= 1612) {
               throw new IllegalStateException();
            }

            // An optional name counts only when second knows its group (an id other than -1) and the
            // file is also ready. A known group whose file is not ready adds nothing.
            index = second.getGroupId(s, (byte)57);
            if ( index != -1) {
               if (guard >= 1612) {
                  throw new IllegalStateException();
               }

               if (second.isFileReady(s, "", 1944423066)) {
                  ++matches;
               }
            }
         }

         // The total runs from 0 up to the combined number of entries in the three lists. Empty
         // lists simply add nothing.
         return matches;
      } catch (RuntimeException e) {
         // Any RuntimeException from an archive call, such as a NullPointerException from a null
         // archive that a non-empty loop reaches, comes out wrapped with this method's label.
         throw ExceptionHelper.wrap(e, "dq.ab(" + ')');
      }
   }

   /**
    * Shut down the executor and release it.
    */
   void stopExecutor() {
      // Same effect as shutdownExecutor. Both clear the same field, so calling either one after
      // the other throws NullPointerException, which is not wrapped here.
      executor.shutdown();
      // Only the reference is dropped. The submitted task keeps running until it ends, and
      // seedFuture still holds its result.
      executor = null;
   }

   /**
    * Check if the SecureRandom creation has finished.
    */
   boolean isSeedDone() {
      // Same check as isReady, but without wrapping. A RuntimeException from isDone reaches the
      // caller unchanged.
      return seedFuture.isDone();
   }

   /**
    * Start creating the SecureRandom instance in the background.
    */
   SecureRandomService() {
      try {
         // The single worker thread runs submitted tasks one at a time. Only one task is ever
         // submitted here.
         executor = Executors.newSingleThreadExecutor();
         // submit returns at once, so construction does not wait for the SecureRandom to be built.
         // The task's outcome is read later through seedFuture.
         seedFuture = executor.submit(new ModelFactory());
      } catch (RuntimeException e) {
         // If the executor cannot be created or the task is rejected, the wrapped exception aborts
         // construction. No instance then exists, so no accessor can meet an unset seedFuture.
         throw ExceptionHelper.wrap(e, "dq.<init>(" + ')');
      }
   }

   /**
    * Return the created SecureRandom instance, or a fallback instance when the
    * task failed.
    */
   SecureRandom getRandomOrDefault() {
      SecureRandom random;
      try {
         // Blocks like the other accessors. Once the task has ended, repeated calls return the
         // same stored value without waiting.
         random = (SecureRandom)seedFuture.get();
      } catch (Exception e) {
         // Same fallback rule as getRandom with its own fixed argument. A failure here is never
         // rethrown; it only changes where the instance comes from.
         random = RandomFactory.createSecureRandom(-988384165);
      }

      return random;
   }

   /**
    * Return the created SecureRandom instance, or a fallback instance when the
    * task failed.
    */
   SecureRandom fetchRandom() {
      SecureRandom random;
      try {
         // Behaves like getRandomOrDefault: it blocks on get, casts, and has no outer
         // RuntimeException wrapper.
         random = (SecureRandom)seedFuture.get();
      } catch (Exception e) {
         // Own fixed argument to createSecureRandom. Each failed call builds a new fallback
         // instance rather than reusing an earlier one.
         random = RandomFactory.createSecureRandom(1567145103);
      }

      return random;
   }

   /**
    * Handle a selected menu action, mostly by sending the matching packet.
    */
   public static final void handleClientAction(
      int x,
      int y,
      int action,
      int instance,
      int extra,
      int chunkIndex,
      String option,
      String target,
      int mouseX,
      int mouseY,
      int guard
   ) {
      // The action branches below are separate ifs, but each tests a different number, so at most
      // one of them matches a given call. The 57/1007 widget step and the 1008 to 1012 menu block
      // are further paths, and the two tail steps at the end run for every action except 25.
      // Callers must keep guard below 863069242; at or above it, the first guard check reached
      // either returns or throws, so the action is not carried out.
      try {
         // sceneChunk stays null unless a chunk is found. A null chunk makes the whole call do
         // nothing beyond the guard checks.
         SceneChunk sceneChunk = null;
         // A negative index short-circuits before the array is read. An index past the end of
         // subChunks throws ArrayIndexOutOfBoundsException, which the outer catch wraps. Only -1
         // selects the root chunk itself; -2 or an empty slot leaves sceneChunk null.
         if (chunkIndex < 0 || null == SceneRoot.current.subChunks[chunkIndex]) {
            if (-1 == chunkIndex) {
               if (guard >= 863069242) {
                  return;
               }

               sceneChunk = SceneRoot.current;
            }
         } else {
            if (guard >= 863069242) {
               throw new IllegalStateException();
            }

            // A filled slot supplies its own chunk. That chunk's base offsets and its npc and
            // target arrays then replace the root's for the rest of the call.
            sceneChunk = SceneRoot.current.subChunks[chunkIndex].chunk;
         }

         if (null == sceneChunk) {
            if (guard >= 863069242) {
               throw new IllegalStateException();
            }
         } else {
            // Tile actions add baseX and baseY to the local x and y before writing them: if baseX
            // comes out as 3200 and x is 22, the packet carries 3222. Npc and target actions send
            // only instance. Every destinationX/Y write uses the local x and y with no base added.
            int baseX = -369730497 * sceneChunk.baseX;
            int baseY = 94507959 * sceneChunk.baseY;
            // Npc and target actions index these arrays with instance and skip the action when the
            // slot is null. A negative or too large instance throws instead, and the outer catch
            // wraps it.
            Npc[] npcs = sceneChunk.npcs;
            MovementState[] targets = sceneChunk.targets;
            if (action >= 2000) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Numbers from 2000 up are lowered once by 2000, so 2011 runs the action 11 branch.
               // 4011 becomes 2011, which matches no branch, so only the tail steps run for it.
               action -= 2000;
            }

            if (action == 29) {
               if (guard >= 863069242) {
                  return;
               }

               // Action 29 sends the button click first, with y written as an int. It is sent
               // whether or not the entity lookup below succeeds.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.BUTTON_CLICK, client.connection.cipher, -1777422366);
               packet.buffer.writeInt(y, -1090257213);
               client.connection.send(packet, 31833196);
               Entity entity = ObjectRegistry.entities.getEntity(y, -1624543316);
               if (entity != null) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  // Only the first condition is examined, and only when its op equals 5. Its
                  // second entry is the index into OpcodeTable.values.
                  if (null != entity.conditionOps && 5 == entity.conditionOps[0][0]) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     int varIndex = entity.conditionOps[0][1];
                     // The value is written, and applyClientUpdate called, only on a change. If
                     // the stored value already equals conditionValues[0], for example both are 1,
                     // the packet still goes out but nothing else happens.
                     if (OpcodeTable.values[varIndex] != entity.conditionValues[0]) {
                        OpcodeTable.values[varIndex] = entity.conditionValues[0];
                        FrameSetLoader.applyClientUpdate(varIndex, (byte)-89);
                     }
                  }
               }
            }

            if (action == 22) {
               if (guard >= 863069242) {
                  return;
               }

               // Most packet branches repeat these writes. clickX and clickY store the mouse
               // position scaled by fixed factors, clickState gets a fixed code, clickCycle
               // restarts at 0, and the destination pair records the local tile.
               client.clickX = 500745653 * mouseX;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = 1019700057 * y;
               // Tile action 22 writes y+baseY, instance, x+baseX and then the key flag. Buffer
               // writes append in call order, so moving any write changes where the receiver finds
               // each field.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_22, client.connection.cipher, -2131667568);
               packet.buffer.writeShortAdd(baseY + y, -1962878978);
               packet.buffer.writeShort(instance, -1627249595);
               packet.buffer.writeShort(x + baseX, -1627249595);
               int keyFlag;
               // keyFlag is 1 while key 82 is held on client.keyboard and 0 otherwise. Each branch
               // writes it with its own encoding method and at its own position in the packet.
               if (client.keyboard.isKeyDown(82, 214253584)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteAdd(keyFlag, -954127420);
               client.connection.send(packet, 31833196);
            }

            // The null check on npcs[instance] sits in the same condition. Action 11 on an empty
            // slot therefore sends nothing and runs no guard check.
            if (action == 11 && npcs[instance] != null) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = mouseX * 500745653;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = y * 1019700057;
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.NPC_ACTION_11, client.connection.cipher, -1923369656);
               // Action 11 carries only the npc index and then the key flag.
               packet.buffer.writeShortLE(instance, 348803032);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 629379085)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteNeg(keyFlag, 542844356);
               client.connection.send(packet, 31833196);
            }

            // Action 45 checks the guard before it looks at the target slot. With a high guard it
            // throws even when targets[instance] is null.
            if (45 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // An empty target slot makes action 45 a no-op: no click state changes and nothing
               // is sent.
               if (null != targets[instance]) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  client.clickX = mouseX * 500745653;
                  client.clickY = 1966652423 * mouseY;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = x * -412043771;
                  client.destinationY = 1019700057 * y;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.TARGET_ACTION_45, client.connection.cipher, -1940982224);
                  packet.buffer.writeShort(instance, -1627249595);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 131993529)) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByteNeg(keyFlag, 884714779);
                  client.connection.send(packet, 31833196);
               }
            }

            if (15 == action) {
               if (guard >= 863069242) {
                  return;
               }

               // Action 15 returns on a high guard rather than throwing, and it also does nothing
               // when the target slot is empty.
               if (targets[instance] != null) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  client.clickX = 500745653 * mouseX;
                  client.clickY = mouseY * 1966652423;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = -412043771 * x;
                  client.destinationY = y * 1019700057;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.TARGET_ACTION_15, client.connection.cipher, -1834511786);
                  // Action 15 casts the selected spell on a target. It sends the spell widget,
                  // item and child read from client and SpellSelection at send time, then the key
                  // flag, and then the target index last.
                  packet.buffer.writeShort(client.selectedSpellWidget * 1983723723, -1627249595);
                  packet.buffer.writeIntLE(SpellSelection.selectedItemId * 1275525409, -446755964);
                  packet.buffer.writeShortAddLE(client.selectedSpellChild * -903034657, 1160518908);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 1450921483)) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByteSub(keyFlag, 2112219528);
                  packet.buffer.writeShort(instance, -1627249595);
                  client.connection.send(packet, 31833196);
               }
            }

            if (action == 13) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 13 tests the guard both before and after the npc slot check. The second
               // check returns rather than throws.
               if (null != npcs[instance]) {
                  if (guard >= 863069242) {
                     return;
                  }

                  client.clickX = 500745653 * mouseX;
                  client.clickY = 1966652423 * mouseY;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = -412043771 * x;
                  client.destinationY = y * 1019700057;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.NPC_ACTION_13, client.connection.cipher, -2133678579);
                  // Action 13 sends the npc index followed by the key flag.
                  packet.buffer.writeShortLE(instance, 1799948289);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 1400170168)) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByteAdd(keyFlag, -1837802555);
                  client.connection.send(packet, 31833196);
               }
            }

            if (action == 7 && npcs[instance] != null) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = 500745653 * mouseX;
               client.clickY = mouseY * 1966652423;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = y * 1019700057;
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.NPC_ACTION_7, client.connection.cipher, -2092666430);
               // Action 7 uses the selected item on an npc. It sends the item id, slot, key flag
               // and widget from SelectedItem, SelectedItemSlot and SelectedItemWidget, and ends
               // with the npc index.
               packet.buffer.writeShortAdd(SelectedItem.id * 576972339, 1296213350);
               packet.buffer.writeShortAddLE(190767655 * SelectedItemSlot.index, -1658003484);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 1002997931)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteSub(keyFlag, 1885104705);
               packet.buffer.writeIntME(54249359 * SelectedItemWidget.id, -137577109);
               packet.buffer.writeShortAdd(instance, -559627136);
               client.connection.send(packet, 31833196);
            }

            // Like action 11, action 51 puts the slot check in its condition. Its packet has the
            // key flag first and the target index second.
            if (51 == action && targets[instance] != null) {
               if (guard >= 863069242) {
                  return;
               }

               client.clickX = mouseX * 500745653;
               client.clickY = mouseY * 1966652423;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = x * -412043771;
               client.destinationY = y * 1019700057;
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TARGET_ACTION_51, client.connection.cipher, -1914291413);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 697754228)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteNeg(keyFlag, -399425496);
               packet.buffer.writeShort(instance, -1627249595);
               client.connection.send(packet, 31833196);
            }

            if (action == 44) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 44 checks the guard only on the outer test and in the key flag. Its packet
               // is the key flag followed by the target index.
               if (targets[instance] != null) {
                  client.clickX = mouseX * 500745653;
                  client.clickY = mouseY * 1966652423;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = x * -412043771;
                  client.destinationY = y * 1019700057;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.TARGET_ACTION_44, client.connection.cipher, -1855024232);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 536164181)) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByteNeg(keyFlag, 118506847);
                  packet.buffer.writeShortAddLE(instance, 1672938222);
                  client.connection.send(packet, 31833196);
               }
            }

            // Actions 57 and 1007 take one shared path. It runs only when findChild finds an
            // entity for y and x; otherwise the option is dropped with no packet. This path sets
            // no click state and builds no packet here.
            boolean widgetAction = 57 == action || 1007 == action;
            if (widgetAction && ObjectRegistry.entities.findChild(y, x, (byte)120) != null) {
               PlayerRegistry.handleWidgetOption(instance, y, x, extra, target, 2009565481);
            }

            if (action == 20) {
               if (guard >= 863069242) {
                  return;
               }

               client.clickX = mouseX * 500745653;
               client.clickY = mouseY * 1966652423;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = 1019700057 * y;
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_20, client.connection.cipher, -1875884836);
               // Action 20 writes the key flag first, using an inline ternary that yields the same
               // 1 or 0 as the keyFlag blocks elsewhere.
               packet.buffer.writeByteNeg(client.keyboard.isKeyDown(82, 674086859) ? 1 : 0, -1037556769);
               packet.buffer.writeShortAdd(x + baseX, -230879411);
               packet.buffer.writeShortAdd(y + baseY, -617038120);
               packet.buffer.writeShortAddLE(instance, -1778857226);
               client.connection.send(packet, 31833196);
            }

            if (46 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 46 has no inner guard check; the target slot alone decides whether
               // anything happens.
               if (null != targets[instance]) {
                  client.clickX = 500745653 * mouseX;
                  client.clickY = 1966652423 * mouseY;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = x * -412043771;
                  client.destinationY = y * 1019700057;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.TARGET_ACTION_46, client.connection.cipher, -1900213878);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 1565758663)) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByte(keyFlag, (byte)1);
                  packet.buffer.writeShort(instance, -1627249595);
                  client.connection.send(packet, 31833196);
               }
            }

            if (action == 30) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 30 acts only while no entity is pending. A second action 30 does nothing
               // until something sets pendingEntity back to null.
               if (client.pendingEntity == null) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  WidgetActions.resumePause(y, x, -1523314604);
                  // The entity found for y and x becomes the pending one and is passed to
                  // invalidate. If findChild returns null, pendingEntity stays null and invalidate
                  // receives null.
                  client.pendingEntity = ObjectRegistry.entities.findChild(y, x, (byte)57);
                  RepaintHelper.invalidate(client.pendingEntity, 318511139);
               }
            }

            if (1004 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 1004 updates the click fields but not destinationX/Y, so the earlier
               // destination is kept. Its packet holds x+baseX, instance and y+baseY.
               client.clickX = mouseX * 500745653;
               client.clickY = mouseY * 1966652423;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_1004, client.connection.cipher, -2079637721);
               packet.buffer.writeShortAddLE(baseX + x, 1927906333);
               packet.buffer.writeShort(instance, -1627249595);
               packet.buffer.writeShort(baseY + y, -1627249595);
               client.connection.send(packet, 31833196);
            }

            if (action == 8) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 8 casts the selected spell on an npc. It sends the key flag, the item id,
               // the spell widget and child, and the npc index last.
               if (npcs[instance] != null) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  client.clickX = mouseX * 500745653;
                  client.clickY = mouseY * 1966652423;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = -412043771 * x;
                  client.destinationY = y * 1019700057;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.NPC_ACTION_8, client.connection.cipher, -2017524218);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 2014155612)) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByteAdd(keyFlag, -1364373962);
                  packet.buffer.writeIntME(1275525409 * SpellSelection.selectedItemId, 367452532);
                  packet.buffer.writeShortAddLE(client.selectedSpellWidget * 1983723723, 687910378);
                  packet.buffer.writeShort(client.selectedSpellChild * -903034657, -1627249595);
                  packet.buffer.writeShortLE(instance, 95164027);
                  client.connection.send(packet, 31833196);
               }
            }

            if (47 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 47 returns on a high guard once the slot is known to be filled. Its packet
               // is the target index followed by the key flag.
               if (null != targets[instance]) {
                  if (guard >= 863069242) {
                     return;
                  }

                  client.clickX = mouseX * 500745653;
                  client.clickY = mouseY * 1966652423;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = -412043771 * x;
                  client.destinationY = 1019700057 * y;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.TARGET_ACTION_47, client.connection.cipher, -1750381159);
                  packet.buffer.writeShortAdd(instance, 1680830089);
                  packet.buffer.writeByteSub(client.keyboard.isKeyDown(82, 879162057) ? 1 : 0, 1497720360);
                  client.connection.send(packet, 31833196);
               }
            }

            if (action == 21) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = 500745653 * mouseX;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = y * 1019700057;
               // Action 21 writes y+baseY, instance and x+baseX, and puts the key flag last.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_21, client.connection.cipher, -2102243079);
               packet.buffer.writeShortAddLE(baseY + y, 1056447958);
               packet.buffer.writeShortAdd(instance, 914398501);
               packet.buffer.writeShort(baseX + x, -1627249595);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 1953886639)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteNeg(keyFlag, 1795137121);
               client.connection.send(packet, 31833196);
            }

            if (1 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = mouseX * 500745653;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = x * -412043771;
               client.destinationY = 1019700057 * y;
               // Action 1 uses the selected item on a tile. Fields go out as widget, key flag,
               // y+baseY, x+baseX, slot, instance and item id.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_1, client.connection.cipher, -2108503498);
               packet.buffer.writeIntIME(SelectedItemWidget.id * 54249359, -749800536);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 749672853)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteSub(keyFlag, 1395545886);
               packet.buffer.writeShortLE(y + baseY, 307132560);
               packet.buffer.writeShortLE(baseX + x, 547463887);
               packet.buffer.writeShortAdd(190767655 * SelectedItemSlot.index, 1919403180);
               packet.buffer.writeShortAdd(instance, 56137500);
               packet.buffer.writeShort(SelectedItem.id * 576972339, -1627249595);
               client.connection.send(packet, 31833196);
            }

            if (action == 58) {
               if (guard >= 863069242) {
                  return;
               }

               // Action 58 sends its packet whenever findChild finds an entity. x and y go out
               // without the chunk base, and extra is written last.
               Entity entity = ObjectRegistry.entities.findChild(y, x, (byte)53);
               if (null != entity) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  // The script runs before the packet is sent, and only when the entity has
                  // targetArguments. The frame carries the entity, the scaled instance and the
                  // target text.
                  if (entity.targetArguments != null) {
                     ScriptFrame frame = new ScriptFrame();
                     frame.target = entity;
                     frame.intSlot = 311770287 * instance;
                     frame.text = target;
                     frame.arguments = entity.targetArguments;
                     ScriptRunner.run(frame, (byte)4);
                  }

                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.WIDGET_TARGET_ACTION_58, client.connection.cipher, -1969600158);
                  packet.buffer.writeShortAdd(x, 1793321823);
                  packet.buffer.writeShortAdd(client.selectedSpellChild * -903034657, -1743934891);
                  packet.buffer.writeIntME(y, 1818008553);
                  packet.buffer.writeShortAddLE(client.selectedSpellWidget * 1983723723, -691501033);
                  packet.buffer.writeIntLE(1275525409 * SpellSelection.selectedItemId, -446755964);
                  packet.buffer.writeShortAddLE(extra, 899108760);
                  client.connection.send(packet, 31833196);
               }
            }

            if (5 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = 500745653 * mouseX;
               client.clickY = mouseY * 1966652423;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = 1019700057 * y;
               // Action 5 writes x+baseX, the key flag, instance and then y+baseY.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_5, client.connection.cipher, -2077678677);
               packet.buffer.writeShort(baseX + x, -1627249595);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 1202933173)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByte(keyFlag, (byte)1);
               packet.buffer.writeShortLE(instance, 106219922);
               packet.buffer.writeShortAdd(y + baseY, -427960003);
               client.connection.send(packet, 31833196);
            }

            if (action == 24) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 24 looks up the entity by y alone. A missing entity means no packet at
               // all.
               Entity entity = ObjectRegistry.entities.getEntity(y, 1890453280);
               if (null != entity) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  boolean confirmed = true;
                  // Confirmation is needed only when the scaled confirmMode is above zero. A zero
                  // or negative result skips isConfirmed and sends at once, while a false from
                  // isConfirmed stops the packet.
                  if (entity.confirmMode * 1887080719 > 0) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     confirmed = ConfirmCheck.isConfirmed(entity, 1945849662);
                  }

                  if (confirmed) {
                     OutgoingPacket packet = PacketFactory.create(ClientPacketType.BUTTON_CLICK, client.connection.cipher, -1800386297);
                     packet.buffer.writeInt(y, 33864325);
                     client.connection.send(packet, 31833196);
                  }
               }
            }

            if (action == 17) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = mouseX * 500745653;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = x * -412043771;
               client.destinationY = y * 1019700057;
               // Action 17 casts the selected spell on a tile. It carries both base-shifted
               // coordinates, the spell widget, item and child, the key flag and instance.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_17, client.connection.cipher, -2124364829);
               packet.buffer.writeShortAddLE(x + baseX, 1969775546);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 1885040153)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByte(keyFlag, (byte)1);
               packet.buffer.writeShortAdd(y + baseY, 355857306);
               packet.buffer.writeShortAddLE(1983723723 * client.selectedSpellWidget, -663697475);
               packet.buffer.writeIntME(1275525409 * SpellSelection.selectedItemId, 1155128175);
               packet.buffer.writeShort(instance, -1627249595);
               packet.buffer.writeShort(client.selectedSpellChild * -903034657, -1627249595);
               client.connection.send(packet, 31833196);
            }

            if (action == 18) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = mouseX * 500745653;
               client.clickY = mouseY * 1966652423;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = 1019700057 * y;
               // Action 18 writes y+baseY, the key flag, x+baseX and instance, using the same
               // ternary style as action 20.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_18, client.connection.cipher, -1814574502);
               packet.buffer.writeShort(baseY + y, -1627249595);
               packet.buffer.writeByte(client.keyboard.isKeyDown(82, 426634263) ? 1 : 0, (byte)1);
               packet.buffer.writeShortAddLE(x + baseX, 583103561);
               packet.buffer.writeShortAdd(instance, 1227187099);
               client.connection.send(packet, 31833196);
            }

            if (23 == action) {
               // Action 23 sends nothing. In alternate mode it clears the chunk's controller;
               // otherwise it activates it with true.
               if (client.alternateMode) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  sceneChunk.controller.clear();
               } else {
                  sceneChunk.controller.activate(true);
               }
            }

            // Actions 1008 to 1012 go to the shared menu handler.
            handleMenu: {
               // The nested tests fall through to the handler call for 1008, 1009, 1010, 1011 and
               // 1012. Only the innermost break handleMenu, reached for any other number, skips
               // it. Every number other than 1008 passes the guard checks on this path.
               if (1008 != action) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  if (1009 != action) {
                     if (guard >= 863069242) {
                        return;
                     }

                     if (1010 != action) {
                        if (guard >= 863069242) {
                           throw new IllegalStateException();
                        }

                        if (action != 1011) {
                           if (guard >= 863069242) {
                              return;
                           }

                           if (action != 1012) {
                              break handleMenu;
                           }

                           if (guard >= 863069242) {
                              throw new IllegalStateException();
                           }
                        }
                     }
                  }
               }

               // x and y reach the shared handler wrapped in Coordinate, together with the action
               // number itself.
               MenuHandlers.instance.handle(action, instance, new Coordinate(x), new Coordinate(y), -594452760);
            }

            if (action == 16) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = 500745653 * mouseX;
               client.clickY = mouseY * 1966652423;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = y * 1019700057;
               // Action 16 uses the selected item on a tile. It writes the item id, x+baseX, slot,
               // key flag, instance, y+baseY and widget, in that order.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_16, client.connection.cipher, -1917454286);
               packet.buffer.writeShortAddLE(SelectedItem.id * 576972339, -597726005);
               packet.buffer.writeShort(baseX + x, -1627249595);
               packet.buffer.writeShortAdd(SelectedItemSlot.index * 190767655, 754142529);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 1507604385)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteSub(keyFlag, 1656746389);
               packet.buffer.writeShortLE(instance, -277437777);
               packet.buffer.writeShortAddLE(baseY + y, 71578063);
               packet.buffer.writeIntME(54249359 * SelectedItemWidget.id, 760463483);
               client.connection.send(packet, 31833196);
            }

            if (action == 50) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 50 returns when the key is held and the guard is high, and so sends
               // nothing in that case.
               if (targets[instance] != null) {
                  client.clickX = 500745653 * mouseX;
                  client.clickY = mouseY * 1966652423;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = x * -412043771;
                  client.destinationY = y * 1019700057;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.TARGET_ACTION_50, client.connection.cipher, -1795832225);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 831006007)) {
                     if (guard >= 863069242) {
                        return;
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByte(keyFlag, (byte)1);
                  packet.buffer.writeShort(instance, -1627249595);
                  client.connection.send(packet, 31833196);
               }
            }

            if (action == 1003) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = mouseX * 500745653;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               // Action 1003 examines an npc. It sets the click fields but no destination, and it
               // sends only the scaled definition id.
               Npc npc = npcs[instance];
               if (npc != null) {
                  if (guard >= 863069242) {
                     return;
                  }

                  SceneObjectDefinition definition = npc.definition;
                  // A definition with multiLocIds is replaced by the result of resolveMultiLoc.
                  // That result can be null, and a null result sends nothing.
                  if (null != definition.multiLocIds) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     definition = definition.resolveMultiLoc(-2133927992);
                  }

                  if (definition != null) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     OutgoingPacket packet = PacketFactory.create(ClientPacketType.NPC_EXAMINE, client.connection.cipher, -1926799330);
                     packet.buffer.writeShortAddLE(definition.id * -299559089, 901605009);
                     client.connection.send(packet, 31833196);
                  }
               }
            }

            if (action == 3) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = mouseX * 500745653;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = x * -412043771;
               client.destinationY = y * 1019700057;
               // Action 3 writes instance, the key flag, y+baseY and then x+baseX.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_3, client.connection.cipher, -1849238202);
               packet.buffer.writeShortAdd(instance, -1268626085);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 417687316)) {
                  if (guard >= 863069242) {
                     return;
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteSub(keyFlag, 1348957831);
               packet.buffer.writeShort(y + baseY, -1627249595);
               packet.buffer.writeShort(x + baseX, -1627249595);
               client.connection.send(packet, 31833196);
            }

            // Action 19 has no guard check at all, so it runs the same whatever guard holds.
            if (action == 19) {
               client.clickX = mouseX * 500745653;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = 1019700057 * y;
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_19, client.connection.cipher, -2085544497);
               packet.buffer.writeShortAdd(y + baseY, 2095022704);
               packet.buffer.writeShortAddLE(instance, 1380004410);
               packet.buffer.writeShort(x + baseX, -1627249595);
               packet.buffer.writeByteSub(client.keyboard.isKeyDown(82, 2092803588) ? 1 : 0, 1496265390);
               client.connection.send(packet, 31833196);
            }

            if (action == 48) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 48 sends the target index followed by the key flag; an empty slot sends
               // nothing.
               if (null != targets[instance]) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  client.clickX = 500745653 * mouseX;
                  client.clickY = mouseY * 1966652423;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = x * -412043771;
                  client.destinationY = y * 1019700057;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.TARGET_ACTION_48, client.connection.cipher, -1802372189);
                  packet.buffer.writeShortLE(instance, -611392123);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 242776731)) {
                     if (guard >= 863069242) {
                        return;
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByteSub(keyFlag, 2008035317);
                  client.connection.send(packet, 31833196);
               }
            }

            if (10 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 10 returns at its inner guard check instead of throwing. Its packet is the
               // npc index followed by the key flag.
               if (npcs[instance] != null) {
                  if (guard >= 863069242) {
                     return;
                  }

                  client.clickX = mouseX * 500745653;
                  client.clickY = mouseY * 1966652423;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = x * -412043771;
                  client.destinationY = 1019700057 * y;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.NPC_ACTION_10, client.connection.cipher, -1927181620);
                  packet.buffer.writeShort(instance, -1627249595);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 55541686)) {
                     if (guard >= 863069242) {
                        return;
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByteNeg(keyFlag, 1150757804);
                  client.connection.send(packet, 31833196);
               }
            }

            if (6 == action) {
               if (guard >= 863069242) {
                  return;
               }

               client.clickX = 500745653 * mouseX;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = x * -412043771;
               client.destinationY = y * 1019700057;
               // Action 6 writes instance, y+baseY, x+baseX and then the key flag.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_6, client.connection.cipher, -1835274078);
               packet.buffer.writeShortAddLE(instance, -1014325181);
               packet.buffer.writeShortLE(y + baseY, -381410448);
               packet.buffer.writeShort(baseX + x, -1627249595);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 149998420)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteSub(keyFlag, 1813153941);
               client.connection.send(packet, 31833196);
            }

            if (1001 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = mouseX * 500745653;
               client.clickY = mouseY * 1966652423;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = y * 1019700057;
               // Action 1001 writes the key flag first, then instance, x+baseX and y+baseY.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_1001, client.connection.cipher, -2118414719);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 1345600736)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByte(keyFlag, (byte)1);
               packet.buffer.writeShortAdd(instance, -1590267201);
               packet.buffer.writeShort(baseX + x, -1627249595);
               packet.buffer.writeShortAdd(y + baseY, 797337460);
               client.connection.send(packet, 31833196);
            }

            if (28 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 28 sends the button click before the lookup, so the packet goes out even
               // when no entity matches y.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.BUTTON_CLICK, client.connection.cipher, -1935120376);
               packet.buffer.writeInt(y, 467571358);
               client.connection.send(packet, 31833196);
               Entity entity = ObjectRegistry.entities.getEntity(y, 2114121776);
               if (null != entity) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  if (entity.conditionOps != null && 5 == entity.conditionOps[0][0]) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     int varIndex = entity.conditionOps[0][1];
                     // The stored value is flipped as one minus itself: 0 becomes 1, 1 becomes 0,
                     // and any other value v becomes 1-v, so 3 becomes -2. Unlike action 29,
                     // applyClientUpdate always runs when the op matches.
                     OpcodeTable.values[varIndex] = 1 - OpcodeTable.values[varIndex];
                     FrameSetLoader.applyClientUpdate(varIndex, (byte)-27);
                  }
               }
            }

            // Action 9 puts the npc slot check in its condition and sends the key flag before the
            // npc index.
            if (action == 9 && npcs[instance] != null) {
               client.clickX = 500745653 * mouseX;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = y * 1019700057;
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.NPC_ACTION_9, client.connection.cipher, -1881021016);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 522312716)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteSub(keyFlag, 1487098381);
               packet.buffer.writeShortLE(instance, -1870237726);
               client.connection.send(packet, 31833196);
            }

            if (1002 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = 500745653 * mouseX;
               client.clickY = 1966652423 * mouseY;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               // Action 1002 sends only instance. It leaves destinationX/Y unchanged.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.ACTION_1002, client.connection.cipher, -1894386377);
               packet.buffer.writeShortLE(instance, -925961180);
               client.connection.send(packet, 31833196);
            }

            if (26 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 26 builds no packet and changes no click state; it only asks KnownNames to
               // close interfaces.
               KnownNames.closeInterfaces(-2112877366);
            }

            if (action == 2) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.clickX = 500745653 * mouseX;
               client.clickY = mouseY * 1966652423;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = 1019700057 * y;
               // Action 2 casts the selected spell on a tile. It sends y+baseY, widget, x+baseX,
               // instance, item and child, with the key flag last.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_2, client.connection.cipher, -2037509576);
               packet.buffer.writeShort(baseY + y, -1627249595);
               packet.buffer.writeShortLE(1983723723 * client.selectedSpellWidget, -928434192);
               packet.buffer.writeShort(x + baseX, -1627249595);
               packet.buffer.writeShortAdd(instance, 1042604594);
               packet.buffer.writeIntME(1275525409 * SpellSelection.selectedItemId, 1598868378);
               packet.buffer.writeShortAdd(-903034657 * client.selectedSpellChild, 1648830221);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 471050771)) {
                  if (guard >= 863069242) {
                     return;
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteAdd(keyFlag, -719129232);
               client.connection.send(packet, 31833196);
            }

            if (49 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // Action 49 sends the target index followed by the key flag; an empty slot sends
               // nothing.
               if (targets[instance] != null) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  client.clickX = 500745653 * mouseX;
                  client.clickY = 1966652423 * mouseY;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = x * -412043771;
                  client.destinationY = 1019700057 * y;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.TARGET_ACTION_49, client.connection.cipher, -1899977780);
                  packet.buffer.writeShortAddLE(instance, 191311848);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 2015151272)) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByteNeg(keyFlag, -147503942);
                  client.connection.send(packet, 31833196);
               }
            }

            if (14 == action) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               if (null != targets[instance]) {
                  if (guard >= 863069242) {
                     return;
                  }

                  client.clickX = 500745653 * mouseX;
                  client.clickY = mouseY * 1966652423;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = x * -412043771;
                  client.destinationY = 1019700057 * y;
                  // Action 14 uses the selected item on a target. It sends the item id, key flag,
                  // widget, target index and slot, in that order.
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.TARGET_ACTION_14, client.connection.cipher, -1824301546);
                  packet.buffer.writeShortAddLE(SelectedItem.id * 576972339, -1310635420);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 473920238)) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByteNeg(keyFlag, 901155215);
                  packet.buffer.writeIntME(54249359 * SelectedItemWidget.id, 629872211);
                  packet.buffer.writeShortAddLE(instance, -323468664);
                  packet.buffer.writeShortAddLE(190767655 * SelectedItemSlot.index, -167271454);
                  client.connection.send(packet, 31833196);
               }
            }

            if (action == 25) {
               if (guard >= 863069242) {
                  return;
               }

               // Action 25 starts a target selection for the entity found at y and x. With no
               // entity it still reaches the return below.
               Entity entity = ObjectRegistry.entities.findChild(y, x, (byte)65);
               if (null != entity) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  // The menu is closed first. The entity then becomes the selection under its
                  // described and formatted name, together with extra.
                  MenuState.close(-1365027247);
                  TargetSelection.select(y, x, TextFormatter.format(RenderSink.describe(entity, 102479626), (byte)62), extra, 2072270632);
                  // Selecting a target ends any item selection, so itemSelectionState is zeroed
                  // here.
                  client.itemSelectionState = 0;
                  // When TargetOptions has no option for the entity, TargetOptionDefaults.fallback
                  // is used, so selectionOption is not left null by this step.
                  client.selectionOption = TargetOptions.forEntity(entity, 49324);
                  if (client.selectionOption == null) {
                     if (guard >= 863069242) {
                        return;
                     }

                     client.selectionOption = TargetOptionDefaults.fallback;
                  }

                  // With useCustomName the custom name is used with a trailing color tag.
                  // Otherwise entity.name is placed between two color tags.
                  if (entity.useCustomName) {
                     if (guard >= 863069242) {
                        throw new IllegalStateException();
                     }

                     client.selectionName = entity.customName + ColorTags.colorTag(16777215, -1225271208);
                  } else {
                     client.selectionName = ColorTags.colorTag(65280, -1783371274) + entity.name + ColorTags.colorTag(16777215, -1783336036);
                  }
               }

               // Returning here skips every later branch and both tail steps, even when findChild
               // found nothing.
               return;
            }

            if (action == 12) {
               if (guard >= 863069242) {
                  return;
               }

               if (null != npcs[instance]) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  client.clickX = mouseX * 500745653;
                  client.clickY = mouseY * 1966652423;
                  client.clickState = -2104883838;
                  client.clickCycle = 0;
                  client.destinationX = x * -412043771;
                  client.destinationY = y * 1019700057;
                  OutgoingPacket packet = PacketFactory.create(ClientPacketType.NPC_ACTION_12, client.connection.cipher, -1909071516);
                  packet.buffer.writeShort(instance, -1627249595);
                  int keyFlag;
                  if (client.keyboard.isKeyDown(82, 688392692)) {
                     if (guard >= 863069242) {
                        return;
                     }

                     keyFlag = 1;
                  } else {
                     keyFlag = 0;
                  }

                  packet.buffer.writeByteAdd(keyFlag, -2045302529);
                  client.connection.send(packet, 31833196);
               }
            }

            if (action == 60) {
               if (guard >= 863069242) {
                  return;
               }

               client.clickX = mouseX * 500745653;
               client.clickY = mouseY * 1966652423;
               // Action 60 stores a different clickState code from every other branch and sets no
               // destination. It writes instance with a byte method.
               client.clickState = 1095041729;
               client.clickCycle = 0;
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.ACTION_60, client.connection.cipher, -2094710107);
               packet.buffer.writeByteAdd(instance, -1760265245);
               client.connection.send(packet, 31833196);
            }

            if (4 == action) {
               client.clickX = 500745653 * mouseX;
               client.clickY = mouseY * 1966652423;
               client.clickState = -2104883838;
               client.clickCycle = 0;
               client.destinationX = -412043771 * x;
               client.destinationY = y * 1019700057;
               // Action 4 writes instance, the key flag, x+baseX and then y+baseY.
               OutgoingPacket packet = PacketFactory.create(ClientPacketType.TILE_ACTION_4, client.connection.cipher, -1756488349);
               packet.buffer.writeShortAddLE(instance, 1024389347);
               int keyFlag;
               if (client.keyboard.isKeyDown(82, 1758042252)) {
                  if (guard >= 863069242) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }

               packet.buffer.writeByteAdd(keyFlag, -671699914);
               packet.buffer.writeShortLE(x + baseX, 1695014138);
               packet.buffer.writeShortAddLE(y + baseY, 473088198);
               client.connection.send(packet, 31833196);
            }

            // Runs for every action that reaches this point, including numbers no branch matched.
            // A nonzero scaled itemSelectionState is reset to 0, and the entity for
            // SelectedItemWidget.id is repainted.
            if (client.itemSelectionState * 558423307 != 0) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               client.itemSelectionState = 0;
               RepaintHelper.invalidate(ObjectRegistry.entities.getEntity(54249359 * SelectedItemWidget.id, 1793784723), 318511139);
            }

            if (client.menuResetPending) {
               if (guard >= 863069242) {
                  throw new IllegalStateException();
               }

               // The menu is closed after the action whenever menuResetPending is set. This method
               // never clears that flag itself.
               MenuState.close(-2015823541);
            }
         }
      } catch (RuntimeException e) {
         // Every runtime failure in this method, including index and null errors from bad
         // arguments, comes out wrapped by ExceptionHelper.wrap.
         throw ExceptionHelper.wrap(e, "dq.lj(" + ')');
      }
   }

   /**
    * Same shutdown as shutdownExecutor and stopExecutor. Here, though, the NullPointerException
    * from a repeated call, or any RuntimeException from shutdown, comes out wrapped by
    * ExceptionHelper.wrap.
    */
   void releaseExecutor(
      int guard
   ) {
      try {
         executor.shutdown();
         // Once cleared, every later shutdown call on this instance fails. The running task and
         // seedFuture are left as they are.
         executor = null;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrap(e, "dq.ab(" + ')');
      }
   }
}

/*
 * Adds one map object to the scene and updates the shared shadow and occlusion grids, plus an
 * optional collision map. placeObject looks up the object's definition and swaps its footprint for
 * quarter-turn rotations. It then samples terrain height, builds a tag and a flag word, and
 * branches on the object type: 22 ground decoration, 0 to 3 walls and corners, 4 to 8 wall
 * decorations, 9 and 12 upward single-tile objects, and 10 and 11 sized objects. Each branch adds
 * renderables to region.scene, may write ShadowMap.levels, CollisionFlags.tiles and the decoration
 * offset, and then reports blocking to the collision map. The instance fields and constructor hold
 * counters and a timestamp that the static placeObject never reads or writes.
 */
package unnamed;

public final class ObjectPlacer {

   int planeIndex;
   int wallCount;
   int tileRotation;
   int tileLayer;
   int overlayMask;
   int tileHeightCache;
   int lastPlaneIndex;
   int objectHeight;
   int objectWidth;
   int tileOffset;
   static int instanceCounter;
   int animationFrame;
   public long lastUpdateTime;
   int pendingCount;
   public RenderSink sceneObject;

   // Adds an object of the given type and rotation to the scene and updates shading, occlusion and collision data.
   static final void placeObject(SpawnEntry region, int plane, int x, int y, int objectId, int rotation, int type, LocationListener collisionMap, byte guard) {
      // The guard parameter is tested all through the method. When it is 2 or more, the call ends
      // at the first test it reaches, either by returning or with IllegalStateException. Some of
      // these tests come after a scene add, so the scene can already be changed when the call
      // ends. Placement runs to completion only when guard is below 2.
      try {
         // In low-memory mode, an object is skipped when its tile's settings on this plane have
         // bit 16 set, unless the same tile's plane-0 settings have bit 2 set. This test comes
         // before the definition lookup, so a skipped object costs nothing further.
         if(client.lowMemory) {
            if(guard >= 2) {
               throw new IllegalStateException();
            }

            if((region.tileSettings[0][x][y] & 2) == 0 && 0 != (region.tileSettings[plane][x][y] & 16)) {
               if(guard >= 2) {
                  throw new IllegalStateException();
               }

               return;
            }
         }

         // Constants.minPlane is shared across calls. It is overwritten from this plane only when
         // this plane is below the value it currently holds, so over many placements it keeps the
         // lowest plane seen.
         if(plane < Constants.minPlane * 306641589) {
            if(guard >= 2) {
               throw new IllegalStateException();
            }

            Constants.minPlane = -1596218467 * plane;
         }

         // The definition fetched here drives every later decision: footprint, interactivity, tag
         // mode, registration, animation, shadow, occlusion, clipping and decoration offset.
         MapObjectDefinition definition = ObjectDefinitionLoader.getDefinition(objectId, 773589730);
         int sizeX;
         int sizeY;
         // Rotations 1 and 3 are quarter turns, so the footprint's two sides swap. For example, a
         // definition 2 wide and 3 long placed at rotation 1 gives sizeX 3 and sizeY 2. Rotations
         // 0 and 2 keep the stored order.
         if(rotation != 1) {
            if(guard >= 2) {
               return;
            }

            if(3 != rotation) {
               sizeX = 2127317601 * definition.sizeX;
               sizeY = definition.sizeY * 12326389;
            } else {
               if(guard >= 2) {
                  return;
               }

               sizeX = definition.sizeY * 12326389;
               sizeY = definition.sizeX * 2127317601;
            }
         } else {
            sizeX = definition.sizeY * 12326389;
            sizeY = definition.sizeX * 2127317601;
         }

         int lowX;
         int highX;
         // lowX and highX pick the corner columns sampled for height. Inside the region they
         // straddle the footprint's middle. For example, x 10 and sizeX 3 give lowX 11 and highX
         // 12, while sizeX 2 gives 11 for both, the exact centre line. A footprint that runs past
         // the region width falls back to the first tile's two corners, x and x + 1.
         if(x + sizeX <= region.width * -942555843) {
            if(guard >= 2) {
               return;
            }

            lowX = x + (sizeX >> 1);
            highX = (1 + sizeX >> 1) + x;
         } else {
            lowX = x;
            highX = x + 1;
         }

         int lowY;
         int highY;
         // This is the same corner selection along y, checked against the region length. For
         // example, y 4 and sizeY 1 give lowY 4 and highY 5, the near and far edges of a single
         // tile.
         if(sizeY + y <= region.length * 379101543) {
            if(guard >= 2) {
               throw new IllegalStateException();
            }

            lowY = y + (sizeY >> 1);
            highY = y + (1 + sizeY >> 1);
         } else {
            lowY = y;
            highY = y + 1;
         }

         // heights is indexed by corner point. Even a one-tile object reads the corner at x + 1
         // and y + 1, so the grid must extend one point past the last tile touched.
         int[][] heights = region.tileHeights[plane];
         // average height of the four corners under the object
         int height = heights[highX][highY] + (heights[highX][lowY] + heights[lowX][lowY] + heights[lowX][highY]) >> 2;
         // A tile spans 128 world units, so x << 7 is the tile's low edge and sizeX << 6 adds half
         // the footprint. For example, x 10 and sizeX 2 give 1280 + 128 = 1408, the line between
         // the two covered tiles.
         int centerX = (sizeX << 6) + (x << 7);
         int centerY = (y << 7) + (sizeY << 6);
         boolean nonInteractive;
         // nonInteractive is true only when the definition's interact type is zero. It feeds the
         // tag, and for type 22 in low-memory mode the same zero test decides whether the
         // decoration may be dropped.
         if(definition.interactType * -1891213117 == 0) {
            if(guard >= 2) {
               throw new IllegalStateException();
            }

            nonInteractive = true;
         } else {
            nonInteractive = false;
         }

         // This single tag is passed unchanged to every scene add call below, whatever the type.
         long tag = TileUtils.computeTag(x, y, 2, nonInteractive, objectId, region.id * -775726855, 2137318037);
         // flags keeps the type in bits 0 to 5 and the rotation from bit 6 upward. For example,
         // type 10 at rotation 3 gives 10 + 192 = 202. A tag mode of 1 then sets bit 8 by adding
         // 256, giving 458.
         int flags = type + (rotation << 6);
         if(-510268211 * definition.tagMode == 1) {
            if(guard >= 2) {
               return;
            }

            flags += 256;
         }

         // Registration happens before any type branch, so it also covers type 22 decorations that
         // the low-memory rule below drops without adding them to the scene.
         if(definition.requiresRegistration((byte)0)) {
            if(guard >= 2) {
               throw new IllegalStateException();
            }

            ObjectPlacementHelper.register(plane, x, y, definition, rotation, (byte)85);
         }

         SceneData scene = region.scene;
         RenderSink renderable;
         // Ground decorations are placed on the single tile at x, y regardless of the footprint
         // computed above.
         if(type == 22) {
            if(guard >= 2) {
               throw new IllegalStateException();
            }

            // In low-memory mode, a ground decoration is dropped only when it is non-interactive,
            // its clipType is not 1, and keepInLowDetail is false. Failing any one of these
            // conditions keeps it.
            if(client.lowMemory) {
               if(guard >= 2) {
                  return;
               }

               if(0 == -1891213117 * definition.interactType) {
                  if(guard >= 2) {
                     throw new IllegalStateException();
                  }

                  if(definition.clipType * -1204229271 != 1) {
                     if(guard >= 2) {
                        return;
                     }

                     if(!definition.keepInLowDetail) {
                        return;
                     }
                  }
               }
            }

            // Each branch makes the same choice. An object with no animation id (-1) and no
            // transforms gets a static model built now from the sampled heights and centre. Any
            // other object becomes a ModelObject that carries the region, plane, tile and
            // animation data instead.
            if(-1986398263 * definition.animationId == -1) {
               if(guard >= 2) {
                  return;
               }

               if(null == definition.transforms) {
                  renderable = definition.createRenderable(22, rotation, heights, centerX, height, centerY, 339612378);
                  scene.addGroundDecoration(plane, x, y, height, renderable, tag, flags);
                  // Only ground decoration with clipType 1 blocks the floor tile in the collision
                  // map. A null collision map skips collision entirely.
                  if(1 == definition.clipType * -1204229271) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(collisionMap != null) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        collisionMap.markFloor(x, y, (byte)-39);
                     }
                  }

                  return;
               }
            }

            // This is the animated or transformed path. It repeats the static path's add and
            // clipType 1 floor marking exactly, so a change to one must be copied to the other.
            renderable = new ModelObject(region, objectId, 22, rotation, plane, x, y, -1986398263 * definition.animationId, definition.animationOption, null);
            scene.addGroundDecoration(plane, x, y, height, renderable, tag, flags);
            if(1 == definition.clipType * -1204229271) {
               if(guard >= 2) {
                  throw new IllegalStateException();
               }

               if(collisionMap != null) {
                  if(guard >= 2) {
                     throw new IllegalStateException();
                  }

                  collisionMap.markFloor(x, y, (byte)-39);
               }
            }

            return;
         }

         // Type 10 skips this block. Type 11 passes through it to the shared sized-object code
         // that follows. Every other type is handled inside and returns.
         if(10 != type) {
            if(guard >= 2) {
               return;
            }

            if(type != 11) {
               // Types 12 and up (22 has already returned) are added to the scene as 1 by 1
               // objects. The collision map, however, still receives the full rotated sizeX by
               // sizeY footprint.
               if(type >= 12) {
                  if(definition.animationId * -1986398263 == -1) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(null == definition.transforms) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        renderable = definition.createRenderable(type, rotation, heights, centerX, height, centerY, 34918633);
                        scene.addGameObject(plane, x, y, height, 1, 1, renderable, 0, tag, flags);
                        if(type >= 12) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           // Types 12 to 17, except 13, set the occlusion bits 2340 on their tile,
                           // but only on planes above 0. On plane 0 they leave CollisionFlags
                           // untouched.
                           if(type <= 17 && type != 13) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              if(plane > 0) {
                                 if(guard >= 2) {
                                    throw new IllegalStateException();
                                 }

                                 CollisionFlags.tiles[plane][x][y] |= 2340;
                              }
                           }
                        }

                        // Any non-zero clipType blocks the rotated footprint in the collision map.
                        // This step is skipped entirely when no map was passed.
                        if(definition.clipType * -1204229271 != 0) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           if(collisionMap != null) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              collisionMap.markObject(x, y, sizeX, sizeY, definition.clipFlag, 1843312885);
                           }
                        }

                        return;
                     }
                  }

                  // This animated copy of the type 12 and up steps must stay in step with the
                  // static copy above.
                  renderable = new ModelObject(region, objectId, type, rotation, plane, x, y, definition.animationId * -1986398263, definition.animationOption, null);
                  scene.addGameObject(plane, x, y, height, 1, 1, renderable, 0, tag, flags);
                  if(type >= 12) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(type <= 17 && type != 13) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        if(plane > 0) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           CollisionFlags.tiles[plane][x][y] |= 2340;
                        }
                     }
                  }

                  if(definition.clipType * -1204229271 != 0) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(collisionMap != null) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        collisionMap.markObject(x, y, sizeX, sizeY, definition.clipFlag, 1843312885);
                     }
                  }

                  return;
               }

               // Type 0 is a straight wall along one tile edge. Its model is added with the
               // orientation taken from wallOrientations at this rotation and with no second
               // model.
               if(0 == type) {
                  if(guard >= 2) {
                     return;
                  }

                  if(-1 == -1986398263 * definition.animationId) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(definition.transforms == null) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        renderable = definition.createRenderable(0, rotation, heights, centerX, height, centerY, -1818115345);
                        scene.addWall(plane, x, y, height, renderable, null, Constants.wallOrientations[rotation], 0, tag, flags);
                        // Shadowed walls set level 50 at both corner points of the edge that the
                        // rotation selects. For example, rotation 1 marks (x, y+1) and (x+1, y+1),
                        // the edge at y + 1, while rotation 2 marks the edge at x + 1.
                        if(rotation == 0) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           if(definition.castsShadow) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              ShadowMap.levels[plane][x][y] = 50;
                              ShadowMap.levels[plane][x][1 + y] = 50;
                           }

                           // Occlusion is recorded on the tile whose low-x or low-y side the wall
                           // lies on. That is why rotation 1 writes tile (x, y+1) and rotation 2
                           // writes tile (x+1, y). Edges at a fixed x use bits 585, and edges at a
                           // fixed y use bits 1170.
                           if(definition.occludes) {
                              CollisionFlags.tiles[plane][x][y] |= 585;
                           }
                        } else if(rotation == 1) {
                           if(guard >= 2) {
                              return;
                           }

                           if(definition.castsShadow) {
                              if(guard >= 2) {
                                 return;
                              }

                              ShadowMap.levels[plane][x][1 + y] = 50;
                              ShadowMap.levels[plane][1 + x][y + 1] = 50;
                           }

                           if(definition.occludes) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              CollisionFlags.tiles[plane][x][y + 1] |= 1170;
                           }
                        } else if(2 == rotation) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           if(definition.castsShadow) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              ShadowMap.levels[plane][1 + x][y] = 50;
                              ShadowMap.levels[plane][x + 1][y + 1] = 50;
                           }

                           if(definition.occludes) {
                              if(guard >= 2) {
                                 return;
                              }

                              CollisionFlags.tiles[plane][x + 1][y] |= 585;
                           }
                        } else if(rotation == 3) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           if(definition.castsShadow) {
                              if(guard >= 2) {
                                 return;
                              }

                              ShadowMap.levels[plane][x][y] = 50;
                              ShadowMap.levels[plane][1 + x][y] = 50;
                           }

                           if(definition.occludes) {
                              CollisionFlags.tiles[plane][x][y] |= 1170;
                           }
                        }

                        // markWall receives the type and rotation along with clipFlag, unlike
                        // markObject, which receives the footprint size.
                        if(definition.clipType * -1204229271 != 0) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           if(collisionMap != null) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              collisionMap.markWall(x, y, type, rotation, definition.clipFlag, (byte)54);
                           }
                        }

                        // 16 is the offset that type 5 decorations assume when a tile has no wall.
                        // Only a definition with a different value writes a per-tile offset.
                        if(16 != 779164017 * definition.decorOffset) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           scene.setDecorOffset(plane, x, y, definition.decorOffset * 779164017);
                        }

                        return;
                     }
                  }

                  // The animated wall path repeats every shadow, occlusion, collision and offset
                  // step of the static path, so the two must be kept identical.
                  renderable = new ModelObject(region, objectId, 0, rotation, plane, x, y, -1986398263 * definition.animationId, definition.animationOption, null);
                  scene.addWall(plane, x, y, height, renderable, null, Constants.wallOrientations[rotation], 0, tag, flags);
                  if(rotation == 0) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(definition.castsShadow) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        ShadowMap.levels[plane][x][y] = 50;
                        ShadowMap.levels[plane][x][1 + y] = 50;
                     }

                     if(definition.occludes) {
                        CollisionFlags.tiles[plane][x][y] |= 585;
                     }
                  } else if(rotation == 1) {
                     if(guard >= 2) {
                        return;
                     }

                     if(definition.castsShadow) {
                        if(guard >= 2) {
                           return;
                        }

                        ShadowMap.levels[plane][x][1 + y] = 50;
                        ShadowMap.levels[plane][1 + x][y + 1] = 50;
                     }

                     if(definition.occludes) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        CollisionFlags.tiles[plane][x][y + 1] |= 1170;
                     }
                  } else if(2 == rotation) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(definition.castsShadow) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        ShadowMap.levels[plane][1 + x][y] = 50;
                        ShadowMap.levels[plane][x + 1][y + 1] = 50;
                     }

                     if(definition.occludes) {
                        if(guard >= 2) {
                           return;
                        }

                        CollisionFlags.tiles[plane][x + 1][y] |= 585;
                     }
                  } else if(rotation == 3) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(definition.castsShadow) {
                        if(guard >= 2) {
                           return;
                        }

                        ShadowMap.levels[plane][x][y] = 50;
                        ShadowMap.levels[plane][1 + x][y] = 50;
                     }

                     if(definition.occludes) {
                        CollisionFlags.tiles[plane][x][y] |= 1170;
                     }
                  }

                  if(definition.clipType * -1204229271 != 0) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(collisionMap != null) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        collisionMap.markWall(x, y, type, rotation, definition.clipFlag, (byte)54);
                     }
                  }

                  if(16 != 779164017 * definition.decorOffset) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     scene.setDecorOffset(plane, x, y, definition.decorOffset * 779164017);
                  }

                  return;
               }

               // Type 1 is a corner piece. It uses cornerOrientations and shades one corner point
               // chosen by rotation: 0 marks (x, y+1), 1 marks (x+1, y+1), 2 marks (x+1, y), and 3
               // marks (x, y). It sets no occlusion bits and no decoration offset.
               if(type == 1) {
                  if(-1 == -1986398263 * definition.animationId) {
                     if(guard >= 2) {
                        return;
                     }

                     if(null == definition.transforms) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        renderable = definition.createRenderable(1, rotation, heights, centerX, height, centerY, 1644649299);
                        scene.addWall(plane, x, y, height, renderable, null, Constants.cornerOrientations[rotation], 0, tag, flags);
                        if(definition.castsShadow) {
                           if(guard >= 2) {
                              return;
                           }

                           if(rotation == 0) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              ShadowMap.levels[plane][x][y + 1] = 50;
                           } else if(rotation == 1) {
                              ShadowMap.levels[plane][1 + x][1 + y] = 50;
                           } else if(rotation == 2) {
                              if(guard >= 2) {
                                 return;
                              }

                              ShadowMap.levels[plane][1 + x][y] = 50;
                           } else if(3 == rotation) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              ShadowMap.levels[plane][x][y] = 50;
                           }
                        }

                        if(0 != -1204229271 * definition.clipType) {
                           if(guard >= 2) {
                              return;
                           }

                           if(null != collisionMap) {
                              collisionMap.markWall(x, y, type, rotation, definition.clipFlag, (byte)41);
                           }
                        }

                        return;
                     }
                  }

                  // The animated corner path repeats the same single-point shadow and the same
                  // markWall call.
                  renderable = new ModelObject(region, objectId, 1, rotation, plane, x, y, definition.animationId * -1986398263, definition.animationOption, null);
                  scene.addWall(plane, x, y, height, renderable, null, Constants.cornerOrientations[rotation], 0, tag, flags);
                  if(definition.castsShadow) {
                     if(guard >= 2) {
                        return;
                     }

                     if(rotation == 0) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        ShadowMap.levels[plane][x][y + 1] = 50;
                     } else if(rotation == 1) {
                        ShadowMap.levels[plane][1 + x][1 + y] = 50;
                     } else if(rotation == 2) {
                        if(guard >= 2) {
                           return;
                        }

                        ShadowMap.levels[plane][1 + x][y] = 50;
                     } else if(3 == rotation) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        ShadowMap.levels[plane][x][y] = 50;
                     }
                  }

                  if(0 != -1204229271 * definition.clipType) {
                     if(guard >= 2) {
                        return;
                     }

                     if(null != collisionMap) {
                        collisionMap.markWall(x, y, type, rotation, definition.clipFlag, (byte)41);
                     }
                  }

                  return;
               }

               // Type 2 is an L-shaped wall made of two models that meet at a corner. Both go into
               // one addWall call, each with its own orientation.
               if(type == 2) {
                  if(guard >= 2) {
                     return;
                  }

                  // nextRotation is the following quarter turn, wrapping with & 3. For example,
                  // rotation 3 gives 0.
                  int nextRotation = rotation + 1 & 3;
                  if(definition.animationId * -1986398263 == -1 && null == definition.transforms) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     // The first half is built from variant rotation + 4, and the second from the
                     // plain next rotation. Both models share the same height and centre.
                     renderable = definition.createRenderable(2, 4 + rotation, heights, centerX, height, centerY, 791593977);
                     RenderSink secondRenderable = definition.createRenderable(2, nextRotation, heights, centerX, height, centerY, 2066533710);
                     scene.addWall(plane, x, y, height, renderable, secondRenderable, Constants.wallOrientations[rotation], Constants.wallOrientations[nextRotation], tag, flags);
                  } else {
                     renderable = new ModelObject(region, objectId, 2, rotation + 4, plane, x, y, -1986398263 * definition.animationId, definition.animationOption, null);
                     RenderSink secondRenderable = new ModelObject(region, objectId, 2, nextRotation, plane, x, y, -1986398263 * definition.animationId, definition.animationOption, null);
                     scene.addWall(plane, x, y, height, renderable, secondRenderable, Constants.wallOrientations[rotation], Constants.wallOrientations[nextRotation], tag, flags);
                  }

                  // Both edges are recorded, each on the tile whose low side it lies on. At
                  // rotation 3 both edges are low sides of tile (x, y), so that tile receives 1170
                  // and 585 together. At rotation 0 the bits go to (x, y) and (x, y+1).
                  if(definition.occludes) {
                     if(rotation == 0) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        CollisionFlags.tiles[plane][x][y] |= 585;
                        CollisionFlags.tiles[plane][x][1 + y] |= 1170;
                     } else if(1 == rotation) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        CollisionFlags.tiles[plane][x][1 + y] |= 1170;
                        CollisionFlags.tiles[plane][x + 1][y] |= 585;
                     } else if(rotation == 2) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        CollisionFlags.tiles[plane][x + 1][y] |= 585;
                        CollisionFlags.tiles[plane][x][y] |= 1170;
                     } else if(3 == rotation) {
                        if(guard >= 2) {
                           return;
                        }

                        CollisionFlags.tiles[plane][x][y] |= 1170;
                        CollisionFlags.tiles[plane][x][y] |= 585;
                     }
                  }

                  if(0 != definition.clipType * -1204229271) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(null != collisionMap) {
                        collisionMap.markWall(x, y, type, rotation, definition.clipFlag, (byte)99);
                     }
                  }

                  // The decoration offset is stored for type 2 even though this branch sets no
                  // shadow levels.
                  if(16 != definition.decorOffset * 779164017) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     scene.setDecorOffset(plane, x, y, definition.decorOffset * 779164017);
                  }

                  return;
               }

               // Type 3 shades the same corner points as type 1, but its model is built as type 3
               // and its markWall call differs only in the final byte.
               if(type == 3) {
                  if(guard >= 2) {
                     throw new IllegalStateException();
                  }

                  if(-1986398263 * definition.animationId == -1) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(null == definition.transforms) {
                        if(guard >= 2) {
                           return;
                        }

                        renderable = definition.createRenderable(3, rotation, heights, centerX, height, centerY, -463152192);
                        scene.addWall(plane, x, y, height, renderable, null, Constants.cornerOrientations[rotation], 0, tag, flags);
                        if(definition.castsShadow) {
                           if(guard >= 2) {
                              return;
                           }

                           if(rotation == 0) {
                              if(guard >= 2) {
                                 return;
                              }

                              ShadowMap.levels[plane][x][y + 1] = 50;
                           } else if(1 == rotation) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              ShadowMap.levels[plane][1 + x][1 + y] = 50;
                           } else if(rotation == 2) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              ShadowMap.levels[plane][1 + x][y] = 50;
                           } else if(rotation == 3) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              ShadowMap.levels[plane][x][y] = 50;
                           }
                        }

                        if(definition.clipType * -1204229271 != 0) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           if(null != collisionMap) {
                              if(guard >= 2) {
                                 return;
                              }

                              // Returning here ends the call just as falling through to the return
                              // below would.
                              collisionMap.markWall(x, y, type, rotation, definition.clipFlag, (byte)82);
                              return;
                           }
                        }

                        return;
                     }
                  }

                  renderable = new ModelObject(region, objectId, 3, rotation, plane, x, y, -1986398263 * definition.animationId, definition.animationOption, null);
                  scene.addWall(plane, x, y, height, renderable, null, Constants.cornerOrientations[rotation], 0, tag, flags);
                  if(definition.castsShadow) {
                     if(guard >= 2) {
                        return;
                     }

                     if(rotation == 0) {
                        if(guard >= 2) {
                           return;
                        }

                        ShadowMap.levels[plane][x][y + 1] = 50;
                     } else if(1 == rotation) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        ShadowMap.levels[plane][1 + x][1 + y] = 50;
                     } else if(rotation == 2) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        ShadowMap.levels[plane][1 + x][y] = 50;
                     } else if(rotation == 3) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        ShadowMap.levels[plane][x][y] = 50;
                     }
                  }

                  if(definition.clipType * -1204229271 != 0) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(null != collisionMap) {
                        if(guard >= 2) {
                           return;
                        }

                        collisionMap.markWall(x, y, type, rotation, definition.clipFlag, (byte)82);
                     }
                  }

                  return;
               }

               // Type 9 is placed like types 12 and up, as a 1 by 1 scene object with
               // full-footprint collision. It also stores a non-default decoration offset, but it
               // sets no occlusion or shadow data.
               if(type == 9) {
                  if(guard >= 2) {
                     throw new IllegalStateException();
                  }

                  if(-1 == definition.animationId * -1986398263) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(null == definition.transforms) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        renderable = definition.createRenderable(type, rotation, heights, centerX, height, centerY, -191675994);
                        scene.addGameObject(plane, x, y, height, 1, 1, renderable, 0, tag, flags);
                        if(0 != definition.clipType * -1204229271) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           if(null != collisionMap) {
                              if(guard >= 2) {
                                 throw new IllegalStateException();
                              }

                              collisionMap.markObject(x, y, sizeX, sizeY, definition.clipFlag, 1365744787);
                           }
                        }

                        if(16 != 779164017 * definition.decorOffset) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           scene.setDecorOffset(plane, x, y, 779164017 * definition.decorOffset);
                           return;
                        }

                        return;
                     }
                  }

                  renderable = new ModelObject(region, objectId, type, rotation, plane, x, y, -1986398263 * definition.animationId, definition.animationOption, null);
                  scene.addGameObject(plane, x, y, height, 1, 1, renderable, 0, tag, flags);
                  if(0 != definition.clipType * -1204229271) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(null != collisionMap) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        collisionMap.markObject(x, y, sizeX, sizeY, definition.clipFlag, 1365744787);
                     }
                  }

                  if(16 != 779164017 * definition.decorOffset) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     scene.setDecorOffset(plane, x, y, 779164017 * definition.decorOffset);
                  }

                  return;
               }

               // Type 4 is a wall decoration with no displacement and no second model. It takes
               // its orientation from wallOrientations at this rotation.
               if(4 == type) {
                  if(guard >= 2) {
                     throw new IllegalStateException();
                  }

                  if(-1 == definition.animationId * -1986398263 && definition.transforms == null) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     renderable = definition.createRenderable(4, rotation, heights, centerX, height, centerY, -1736509910);
                  } else {
                     renderable = new ModelObject(region, objectId, 4, rotation, plane, x, y, definition.animationId * -1986398263, definition.animationOption, null);
                  }

                  scene.addWallDecoration(plane, x, y, height, renderable, null, Constants.wallOrientations[rotation], 0, 0, 0, tag, flags);
                  return;
               }

               // Type 5 pushes the decoration out by the decoration offset of any wall already on
               // this tile, or by 16 when there is none. For this reason the wall must be placed
               // before its decoration to be used.
               if(5 == type) {
                  if(guard >= 2) {
                     throw new IllegalStateException();
                  }

                  int offset = 16;
                  // A zero tag is treated as meaning no wall here. Otherwise the wall's object id
                  // is read back from its tag so that its definition can be looked up.
                  long wallTag = scene.getWallTag(plane, x, y);
                  if(wallTag != 0L) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     offset = ObjectDefinitionLoader.getDefinition(BitUtils.idFromTag(wallTag), 1863401173).decorOffset * 779164017;
                  }

                  if(-1 == -1986398263 * definition.animationId && definition.transforms == null) {
                     if(guard >= 2) {
                        return;
                     }

                     renderable = definition.createRenderable(4, rotation, heights, centerX, height, centerY, -781018422);
                  } else {
                     renderable = new ModelObject(region, objectId, 4, rotation, plane, x, y, definition.animationId * -1986398263, definition.animationOption, null);
                  }

                  // The x and y displacement is the offset multiplied by the per-rotation factors
                  // in decorOffsetX and decorOffsetY. For example, a wall offset of 20 scales both
                  // factors by 20.
                  scene.addWallDecoration(plane, x, y, height, renderable, null, Constants.wallOrientations[rotation], 0, offset * Constants.decorOffsetX[rotation], Constants.decorOffsetY[rotation] * offset, tag, flags);
                  return;
               }

               // Type 6 is a diagonal decoration with a fixed orientation of 256, with the
               // rotation passed separately. Its offset is half the wall's value, or 8 with no
               // wall. For example, 20 gives 10, and 17 gives 8 through integer division.
               if(6 == type) {
                  int offset = 8;
                  long wallTag = scene.getWallTag(plane, x, y);
                  if(0L != wallTag) {
                     offset = ObjectDefinitionLoader.getDefinition(BitUtils.idFromTag(wallTag), 162036755).decorOffset * 779164017 / 2;
                  }

                  if(definition.animationId * -1986398263 == -1) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(definition.transforms == null) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        renderable = definition.createRenderable(4, 4 + rotation, heights, centerX, height, centerY, -1341707732);
                        scene.addWallDecoration(plane, x, y, height, renderable, null, 256, rotation, offset * Constants.diagonalOffsetX[rotation], Constants.diagonalOffsetY[rotation] * offset, tag, flags);
                        return;
                     }
                  }

                  renderable = new ModelObject(region, objectId, 4, 4 + rotation, plane, x, y, definition.animationId * -1986398263, definition.animationOption, null);
                  scene.addWallDecoration(plane, x, y, height, renderable, null, 256, rotation, offset * Constants.diagonalOffsetX[rotation], Constants.diagonalOffsetY[rotation] * offset, tag, flags);
                  return;
               }

               // Type 7 faces the opposite corner, (rotation + 2) & 3. For example, rotation 3
               // gives 1. It uses no displacement and does not consult any wall.
               if(type == 7) {
                  if(guard >= 2) {
                     throw new IllegalStateException();
                  }

                  int oppositeRotation = rotation + 2 & 3;
                  if(definition.animationId * -1986398263 == -1) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     if(definition.transforms == null) {
                        renderable = definition.createRenderable(4, oppositeRotation + 4, heights, centerX, height, centerY, -611730476);
                        scene.addWallDecoration(plane, x, y, height, renderable, null, 256, oppositeRotation, 0, 0, tag, flags);
                        return;
                     }
                  }

                  renderable = new ModelObject(region, objectId, 4, 4 + oppositeRotation, plane, x, y, definition.animationId * -1986398263, definition.animationOption, null);
                  scene.addWallDecoration(plane, x, y, height, renderable, null, 256, oppositeRotation, 0, 0, tag, flags);
                  return;
               }

               // Type 8 combines the two diagonal cases. One model is built at rotation and one at
               // the opposite rotation, both displaced by the diagonalOffset tables at rotation
               // and by half the wall's offset, which defaults to 8.
               if(type == 8) {
                  int offset = 8;
                  long wallTag = scene.getWallTag(plane, x, y);
                  if(0L != wallTag) {
                     if(guard >= 2) {
                        return;
                     }

                     offset = ObjectDefinitionLoader.getDefinition(BitUtils.idFromTag(wallTag), 285884801).decorOffset * 779164017 / 2;
                  }

                  int oppositeRotation = 2 + rotation & 3;
                  if(-1986398263 * definition.animationId == -1 && definition.transforms == null) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     renderable = definition.createRenderable(4, 4 + rotation, heights, centerX, height, centerY, -112344750);
                     RenderSink secondRenderable = definition.createRenderable(4, 4 + oppositeRotation, heights, centerX, height, centerY, -1975762270);
                     scene.addWallDecoration(plane, x, y, height, renderable, secondRenderable, 256, rotation, offset * Constants.diagonalOffsetX[rotation], offset * Constants.diagonalOffsetY[rotation], tag, flags);
                  } else {
                     renderable = new ModelObject(region, objectId, 4, 4 + rotation, plane, x, y, -1986398263 * definition.animationId, definition.animationOption, null);
                     RenderSink secondRenderable = new ModelObject(region, objectId, 4, oppositeRotation + 4, plane, x, y, definition.animationId * -1986398263, definition.animationOption, null);
                     scene.addWallDecoration(plane, x, y, height, renderable, secondRenderable, 256, rotation, offset * Constants.diagonalOffsetX[rotation], offset * Constants.diagonalOffsetY[rotation], tag, flags);
                  }
               }

               // Type 8 and negative types reach this return. Negative types return here having
               // added nothing to the scene.
               return;
            }

            // Only type 11 reaches this point. Type 10 skipped the block above.
            if(guard >= 2) {
               throw new IllegalStateException();
            }
         }

         // Types 10 and 11 both build their model as type 10. Type 11 differs only by the
         // orientation of 256 passed to the scene.
         if(definition.animationId * -1986398263 == -1 && null == definition.transforms) {
            if(guard >= 2) {
               return;
            }

            renderable = definition.createRenderable(10, rotation, heights, centerX, height, centerY, -114464466);
         } else {
            renderable = new ModelObject(region, objectId, 10, rotation, plane, x, y, -1986398263 * definition.animationId, definition.animationOption, null);
         }

         // This null check appears only on the sized-object path. A null model skips both the
         // scene add and shading, but the collision marking after this block still runs.
         if(renderable != null) {
            int orientation = 0;
            if(11 == type) {
               if(guard >= 2) {
                  return;
               }

               orientation = 256;
            }

            // addGameObject reports whether the object was accepted. Shadow levels are written
            // only when it returns true, so a rejected object leaves the lighting unchanged while
            // still blocking collision.
            if(scene.addGameObject(plane, x, y, height, sizeX, sizeY, renderable, orientation, tag, flags)) {
               if(guard >= 2) {
                  throw new IllegalStateException();
               }

               if(definition.castsShadow) {
                  if(guard >= 2) {
                     throw new IllegalStateException();
                  }

                  // Models that are not ModelRenderable use shade 15. A ModelRenderable uses a
                  // quarter of its extent, capped at 30. For example, an extent of 100 gives 25,
                  // and an extent of 200 gives 50, which is capped to 30.
                  int shade = 15;
                  if(renderable instanceof ModelRenderable) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     shade = ((ModelRenderable)renderable).getExtent() / 4;
                     if(shade > 30) {
                        if(guard >= 2) {
                           throw new IllegalStateException();
                        }

                        shade = 30;
                     }
                  }

                  // The loops run over corner points, so both bounds are inclusive. A 2 by 2
                  // object visits 3 by 3 = 9 points. A level is only ever raised, never lowered,
                  // so overlapping objects keep the darker value.
                  for(int dx = 0; dx <= sizeX; ++dx) {
                     if(guard >= 2) {
                        throw new IllegalStateException();
                     }

                     for(int dy = 0; dy <= sizeY; ++dy) {
                        if(guard >= 2) {
                           return;
                        }

                        if(shade > ShadowMap.levels[plane][dx + x][y + dy]) {
                           if(guard >= 2) {
                              throw new IllegalStateException();
                           }

                           ShadowMap.levels[plane][x + dx][dy + y] = (byte)shade;
                        }
                     }
                  }
               }
            }
         }

         // Types 10 and 11 register their whole rotated footprint with the collision map when clipType
         // is non-zero.
         if(0 != definition.clipType * -1204229271) {
            if(guard >= 2) {
               return;
            }

            if(collisionMap != null) {
               collisionMap.markObject(x, y, sizeX, sizeY, definition.clipFlag, 1747726846);
            }
         }

      } catch (RuntimeException e) {
         // Any runtime failure, including an out-of-range plane, tile or rotation index, is
         // rethrown wrapped by ExceptionHelper with a fixed label string.
         throw ExceptionHelper.wrap(e, "kr.af(" + ')');
      }
   }

   /**
    * The constructor only zeroes the timestamp and the pending count. The other instance fields
    * keep Java's default of zero or null.
    */
   ObjectPlacer() {
      try {
         this.lastUpdateTime = 0L;
         this.pendingCount = 0;
      } catch (RuntimeException e) {
         throw ExceptionHelper.wrap(e, "kr.<init>(" + ')');
      }
   }
}

/*
 * Loads an animation frame set from two archives and turns its per-bone curves into bone transform
 * matrices. The constructor reads the group header, builds a Skeleton and submits a UiState task
 * to the thread pool. The loadFrames-style methods decode one entry per frame into FrameSlot
 * objects, allocate per-bone curve rows in transforms or secondaryTransforms, and hand the slots
 * to FrameLoadTask jobs in chunks. Callers poll isLoadComplete until the constructor's future and
 * every chunk future are done. The draw methods then sample rotation, scale and translation curves
 * at a time, fall back to TransformSource values for axes without a curve, and pass the matrix to
 * TransformSource.setTransform. Static helpers apply a client option, look up a frame type and run
 * object script opcodes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class FrameSetLoader extends Linkable {
	/**
	 * Per-bone curve rows for TRANSFORM entries, indexed by bone; the apply methods read slots 0
	 * to 2 as rotation X, Y, Z, 3 to 5 as translation and 6 to 8 as scale, and a null row or null
	 * slot means that value comes from the TransformSource.
	 */
	BitUtils[][] transforms;
	static final int STRIDE = 72;
	/**
	 * Rows for entries of every kind other than TRANSFORM, sized by the skeleton's secondary count
	 * rather than its bone count.
	 */
	public BitUtils[][] secondaryTransforms;
	/**
	 * Stored multiplied by -649715131; the constructor reads it back multiplied by 1818534029 to
	 * pick the archive entry.
	 */
	int groupId;
	/**
	 * Holds a read byte multiplied by -716688711, and every reader multiplies it by -1823329399
	 * before use, so any new read or write must use the same pair of multipliers.
	 */
	int frameIndex;
	/**
	 * Set once any decoded entry is LOOPED and never cleared in this class; isLooping,
	 * hasAnimation, isAnimated and isFlagged all return it.
	 */
	boolean looping;
	public Skeleton skeleton;
	/**
	 * Futures of the chunk tasks; isLoadComplete removes finished ones and sets the field to null
	 * once all are done, so a loader run after that point would hit a null list.
	 */
	List pendingTasks;
	/**
	 * Future of the task submitted by the constructor; isLoadComplete clears it once it is done
	 * and only then scans pendingTasks.
	 */
	Future loadTask;

	/**
	 * Writes bone i's translation at time straight into matrix4: each axis uses its curve in slots
	 * 3 to 5 when present, else the TransformSource value for the current frame index. With no
	 * curves and a source of (1, 2, 3), the three cells become 1, 2 and 3 whatever they held
	 * before.
	 */
	void applyOffset(Matrix4 matrix4, int i, TransformSource transformSource, int time) {
		float[] offsets = transformSource.getTranslation(-1823329399 * frameIndex, (byte) 26);
		float x = offsets[0];
		float y = offsets[1];
		float z = offsets[2];

		// A null row means no TRANSFORM entry named bone i, so all three base values stand.
		if(transforms[i] != null) {
			BitUtils transX = transforms[i][3];
			BitUtils transY = transforms[i][4];
			BitUtils transZ = transforms[i][5];

			if(transX != null) {
				x = transX.valueAt(time, -1588646361);
			}

			if(transY != null) {
				y = transY.valueAt(time, -1944622922);
			}

			if(transZ != null) {
				z = transZ.valueAt(time, -951633292);
			}
		}

		// translation goes into the matrix's last column
		matrix4.values[12] = x;
		matrix4.values[13] = y;
		matrix4.values[14] = z;
	}

	/**
	 * Decodes the frame entries at the reader's position and queues their processing in chunks.
	 * bias must be above 160, or the first entry, or the first chunk when there are no entries,
	 * throws IllegalStateException, which is wrapped on the way out.
	 */
	void loadFrames(ByteReader reader, int version, short bias) {
		try {
			// The two leading shorts are read only to advance the reader; their values are
			// discarded.
			reader.readShort(-1225506868);
			reader.readShort(-1510633475);
			frameIndex = reader.readByte(-1988065921) * -716688711;
			int frameCount = reader.readShort(-786156413);
			// Array sizes come from the skeleton, so it must be built first, as the constructor
			// does; each row stays null until an entry names that bone.
			transforms = new BitUtils[skeleton.getBase((byte) -86).getBoneCount(2060169951)][];
			secondaryTransforms = new BitUtils[skeleton.getSecondaryCount(1389015355)][];
			FrameSlot[] frameSlots = new FrameSlot[frameCount];
			for(int i = 0; i < frameCount; i++) {
				if(bias <= 160) {
					throw new IllegalStateException();
				}

				int kindType = reader.readByte(-2135940983);
				// A kind code with no match falls back to FrameKind.DEFAULT, so decoding carries
				// on.
				FrameKind kind = (FrameKind) ScriptFrame.findAttribute(ColorMask.values(16776960), kindType, 51516224);
				if(null == kind) {
					if(bias <= 160) {
						throw new IllegalStateException();
					}

					kind = FrameKind.DEFAULT;
				}

				// A bone index at or past the target array's length makes the row lookup below
				// throw ArrayIndexOutOfBoundsException.
				int boneIndex = reader.readSmart((byte) 0);
				FrameFlag flag = SceneObjectDefinition.loadFloorOverlay(reader.readByte(-1879159374), -2146746969);
				BitUtils curve = new BitUtils();
				// The curve consumes its own bytes from the shared reader, so entries must be
				// decoded strictly in order.
				curve.decode(reader, version, (byte) 2);
				FrameSlot slot = new FrameSlot(this, curve, kind, flag, boneIndex);
				frameSlots[i] = slot;
				// slotIndex is used as the length of a new row; only the first entry for a bone
				// allocates it, so a later entry for the same bone whose kind has another slot
				// count keeps the first length.
				int slotIndex = kind.getSlotCount(957031193);
				BitUtils[][] targets;
				// TRANSFORM entries target transforms, every other kind targets
				// secondaryTransforms.
				if(FrameKind.TRANSFORM == kind) {
					if(bias <= 160) {
						throw new IllegalStateException();
					}

					targets = transforms;
				} else {
					targets = secondaryTransforms;
				}

				if(null == targets[boneIndex]) {
					if(bias <= 160) {
						throw new IllegalStateException();
					}

					targets[boneIndex] = new BitUtils[slotIndex];
				}

				if(FrameKind.LOOPED == kind) {
					if(bias <= 160) {
						throw new IllegalStateException();
					}

					looping = true;
				}
			}

			// spread the frames over the worker tasks in near-equal chunks
			int view = frameCount / (WorldConfig.workerCount * -496115465);
			int remainder = frameCount % (-496115465 * WorldConfig.workerCount);
			// Example with frameCount 10 and a worker product of 3: view 3, remainder 1, giving
			// chunks 0 to 4, 4 to 7 and 7 to 10. With 2 frames the chunks are 0 to 1 and 1 to 2
			// and the third pass breaks. A product of zero makes the division above throw
			// ArithmeticException.
			for(int begin = 0, i = 0; i < -496115465 * WorldConfig.workerCount; i++) {
				if(bias <= 160) {
					throw new IllegalStateException();
				}

				// end keeps the previous boundary while begin advances, so each task gets end as
				// the chunk's first index and begin as the boundary after it; the first remainder
				// chunks each take one extra frame.
				int end = begin;
				begin += view;
				if(remainder > 0) {
					if(bias <= 160) {
						throw new IllegalStateException();
					}

					begin++;
					remainder--;
				}

				// An empty chunk means every frame is assigned, because once the remainder is used
				// up every later chunk has the same size view.
				if(begin == end) {
					break;
				}
				// All tasks share the one slots array, each with its own index range; the futures
				// go to pendingTasks for isLoadComplete to poll.
				pendingTasks.add(ThreadPool.executor.submit(new FrameLoadTask(this, end, begin, frameSlots)));
			}
		} catch(RuntimeException cause) {
			// Any runtime failure, the bias checks included, is wrapped with this method's tag and
			// rethrown.
			throw ExceptionHelper.wrap(cause, "fz.aw(" + ')');
		}
	}

	/**
	 * Polls the background decoding without blocking; check must equal -472996717.
	 */
	public boolean isLoadComplete(int check) {
		try {
			// Both references null means an earlier call already saw everything finish, so it
			// answers true without any work.
			if(null == loadTask) {
				if(check != -472996717) {
					throw new IllegalStateException();
				}

				if(null == pendingTasks) {
					if(check != -472996717) {
						throw new IllegalStateException();
					}
					return true;
				}
			}

			if(loadTask != null) {
				if(check != -472996717) {
					throw new IllegalStateException();
				}

				// While the constructor's task runs the answer is false, and the chunk list is
				// examined only after that task finishes.
				if(!loadTask.isDone()) {
					if(check != -472996717) {
						throw new IllegalStateException();
					}

					return false;
				}
				loadTask = null;
			}

			boolean allDone = true;
			// Finished futures are removed as they are found; i-- revisits the index the next
			// element shifts into, so none is skipped. With [done, busy], the first is removed,
			// index 0 is checked again and busy sets allDone false.
			for(int i = 0; i < pendingTasks.size(); i++) {
				if(!((Future) pendingTasks.get(i)).isDone()) {
					if(check != -472996717) {
						throw new IllegalStateException();
					}
					allDone = false;
				} else {
					pendingTasks.remove(i);
					i--;
				}
			}

			if(allDone == false) {
				if(check != -472996717) {
					throw new IllegalStateException();
				}

				return false;
			}
			// Null marks completion; later calls return at the first check without touching the
			// list.
			pendingTasks = null;
			return true;
		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.at(" + ')');
		}
	}

	public int getFrameIndex(int check) {
		try {
			// Returns the same value as getCurrentFrame; check is not read.
			return frameIndex * -1823329399;
		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.ae(" + ')');
		}
	}

	public boolean isLooping(int check) {
		try {
			return looping;
		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.ao(" + ')');
		}
	}

	/**
	 * Reads the group header from frameArchive, builds the skeleton from dar, then starts decoding
	 * on the thread pool; transforms stays null until that decoding allocates it, so drawing
	 * should wait until isLoadComplete returns true.
	 */
	FrameSetLoader(Archive frameArchive, Archive dar, int groupId, boolean reversed) {
		try {
			secondaryTransforms = null;
			transforms = null;
			frameIndex = 0;
			// The next line multiplies the stored id by 1818534029 and splits the product into its
			// upper and lower 16 bits; a product of 0x00030005 passes 3 and 5.
			this.groupId = groupId * -649715131;
			byte[] data = frameArchive.readRaw(1818534029 * this.groupId >> 16 & '\uffff', this.groupId * 1818534029 & '\uffff', (byte) 12);
			ByteReader reader = new ByteReader(data);
			// The version byte is later passed to each curve's decode; the short after it selects
			// the entry in dar and is also Skeleton's first argument.
			int version = reader.readByte(-1778978549);
			int groupCount = reader.readShort(92513408);
			byte[] entryData;
			// reversed only swaps the two arguments given to readRaw.
			if(reversed) {
				entryData = dar.readRaw(0, groupCount, -355241282);
			} else {
				entryData = dar.readRaw(groupCount, 0, -5800703);
			}

			skeleton = new Skeleton(groupCount, entryData);
			// The list is created before the task is submitted, so it is in place whenever that
			// task runs.
			pendingTasks = new ArrayList();
			// The task gets this loader, the reader positioned just after the version and group
			// count, and the version.
			loadTask = ThreadPool.executor.submit(new UiState(this, reader, version));
		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.<init>(" + ')');
		}
	}

	/**
	 * Refreshes settings and every active node that has a handler, then applies the option
	 * selected by value. check must be below 12, or the node loop returns at its first node and
	 * nothing is applied.
	 */
	static final void applyClientUpdate(int value, byte check) {
		try {
			ClientSettings.refresh(-831042176);

			// Walks LinkedNode.active with first and next, refreshing only nodes whose handler is
			// set.
			for(LinkedNode node = (LinkedNode) LinkedNode.active.first(); node != null; node = (LinkedNode) LinkedNode.active.next()) {
				if(check >= 12) {
					return;
				}

				if(null != node.handler) {
					if(check >= 12) {
						throw new IllegalStateException();
					}
					node.refresh(-1491265702);
				}
			}

			// packType is the definition's type field scaled by -440527883; packValue comes from
			// OpcodeTable.values at the same index, so value must be within that table or the read
			// throws and is wrapped.
			int packType = DefinitionIndex.get(value, -909747023).type * -440527883;
			// Type 0 applies nothing beyond the refreshes above.
			if(0 == packType) {
				if(check >= 12) {
					throw new IllegalStateException();
				}

				return;
			}

			int packValue = OpcodeTable.values[value];
			if(1 == packType) {
				if(check >= 12) {
					throw new IllegalStateException();
				}

				// Values 1 to 4 set brightness 0.9, 0.8, 0.7 and 0.6, falling 0.1 per step, on the
				// camera, its controller and AudioMixer, refreshing the display when one
				// exists; other values change nothing.
				if(1 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					Camera.setBrightness(0.9D);
					((CameraController) Camera.state.controller).setBrightness(0.9D);
					if(null != Display.instance) {
						if(check >= 12) {
							throw new IllegalStateException();
						}

						Display.instance.refresh(-1396281738);
					}

					ViewportState.invalidate(-253253913);
					AudioMixer.instance.setBrightness(0.9D);
				}

				if(packValue == 2) {
					if(check >= 12) {
						return;
					}

					Camera.setBrightness(0.8D);
					((CameraController) Camera.state.controller).setBrightness(0.8D);
					if(Display.instance != null) {
						if(check >= 12) {
							throw new IllegalStateException();
						}

						Display.instance.refresh(-1990264644);
					}

					ViewportState.invalidate(842972851);
					AudioMixer.instance.setBrightness(0.8D);
				}

				if(3 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					Camera.setBrightness(0.7D);
					((CameraController) Camera.state.controller).setBrightness(0.7D);
					if(Display.instance != null) {
						Display.instance.refresh(-1630434185);
					}

					ViewportState.invalidate(1340144328);
					AudioMixer.instance.setBrightness(0.7D);
				}

				if(4 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					Camera.setBrightness(0.6D);
					((CameraController) Camera.state.controller).setBrightness(0.6D);
					if(null != Display.instance) {
						if(check >= 12) {
							throw new IllegalStateException();
						}

						Display.instance.refresh(-1702837975);
					}

					ViewportState.invalidate(855816476);
					AudioMixer.instance.setBrightness(0.6D);
				}
			}

			// Values 0 to 4 set the level to 255, 192, 128, 64 and 0; any other value sets none.
			if(3 == packType) {
				if(check >= 12) {
					return;
				}

				if(0 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					ColorOpHandler.setLevel(255, (byte) 123);
				}

				if(packValue == 1) {
					if(check >= 12) {
						return;
					}

					ColorOpHandler.setLevel(192, (byte) 110);
				}

				if(2 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					ColorOpHandler.setLevel(128, (byte) 115);
				}

				if(3 == packValue) {
					if(check >= 12) {
						return;
					}

					ColorOpHandler.setLevel(64, (byte) 58);
				}

				if(packValue == 4) {
					ColorOpHandler.setLevel(0, (byte) 19);
				}
			}

			// Values 0 to 4 set the level to 127, 96, 64, 32 and 0; other values set none.
			if(4 == packType) {
				if(check >= 12) {
					throw new IllegalStateException();
				}

				if(0 == packValue) {
					TextureOpHandler.setLevel(127, 59386266);
				}

				if(1 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					TextureOpHandler.setLevel(96, 776900297);
				}

				if(2 == packValue) {
					if(check >= 12) {
						return;
					}

					TextureOpHandler.setLevel(64, -466144562);
				}

				if(packValue == 3) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					TextureOpHandler.setLevel(32, 199842755);
				}

				if(4 == packValue) {
					if(check >= 12) {
						return;
					}

					TextureOpHandler.setLevel(0, 1375195096);
				}
			}

			if(packType == 5) {
				if(check >= 12) {
					return;
				}

				// Only packValue 1 sets the toggle; every other value clears it.
				boolean nh;
				if(1 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					nh = true;
				} else {
					nh = false;
				}

				client.optionToggle = nh;
			}

			if(packType == 6) {
				if(check >= 12) {
					throw new IllegalStateException();
				}

				// Stores packValue scaled by -1757254173 with no range check.
				client.optionMode = -1757254173 * packValue;
			}

			// Type 9 passes its check and changes nothing else.
			if(9 == packType) {
				if(check >= 12) {
					return;
				}
			}

			// Same 127, 96, 64, 32, 0 ladder as type 4, applied to ScreenOpHandler.
			if(10 == packType) {
				if(check >= 12) {
					throw new IllegalStateException();
				}

				if(0 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					ScreenOpHandler.setLevel(127, 197335248);
				}

				if(packValue == 1) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					ScreenOpHandler.setLevel(96, 850964896);
				}

				if(2 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					ScreenOpHandler.setLevel(64, -207883689);
				}

				if(3 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					ScreenOpHandler.setLevel(32, 2065539366);
				}

				if(4 == packValue) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					ScreenOpHandler.setLevel(0, 177773048);
				}
			}

			if(packType == 17) {
				if(check >= 12) {
					return;
				}

				// Keeps the low 16 bits before scaling, so 65537 becomes 1.
				client.selectedIndex = -1860198951 * (packValue & '\uffff');
			}

			if(packType == 18) {
				// An id with no match falls back to ItemDefinition.DEFAULT, so this branch never
				// leaves the field null.
				client.primaryDefinition = (ItemDefinition) ScriptFrame.findAttribute(ItemDefinitionList.values(-1188967714), packValue, 1990844453);
				if(client.primaryDefinition == null) {
					client.primaryDefinition = ItemDefinition.DEFAULT;
				}
			}

			if(19 == packType) {
				if(check >= 12) {
					return;
				}

				// The constant stored here equals -18374497 times -1, the product the else branch
				// would form for -1 if it were not masked; masking would give 2047 instead.
				if(packValue == -1) {
					if(check >= 12) {
						throw new IllegalStateException();
					}

					client.selectedId = 18374497;
				} else {
					// Other values keep their low 11 bits, so 2049 becomes 1.
					client.selectedId = -18374497 * (packValue & 2047);
				}
			}

			if(22 == packType) {
				// Same lookup and fallback as type 18, for the second definition field.
				client.secondaryDefinition = (ItemDefinition) ScriptFrame.findAttribute(ItemDefinitionList.values(-821880507), packValue, -1854157196);
				if(client.secondaryDefinition == null) {
					client.secondaryDefinition = ItemDefinition.DEFAULT;
				}
			}

		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.nx(" + ')');
		}
	}

	/**
	 * Builds a scale matrix from the TransformSource scale, replacing each axis that has a curve
	 * in slots 6 to 8 with that curve's value at time, and multiplies it into matrix4, so unlike
	 * the translation methods it combines with what is already there.
	 */
	void applyScaleTransform(Matrix4 matrix4, int i, TransformSource transformSource, int time) {
		float[] scales = transformSource.getScale(frameIndex * -1823329399, -998102561);
		float x = scales[0];
		float y = scales[1];
		float z = scales[2];

		if(transforms[i] != null) {
			BitUtils sx = transforms[i][6];
			BitUtils sy = transforms[i][7];
			BitUtils sz = transforms[i][8];

			if(sx != null) {
				x = sx.valueAt(time, -1554806057);
			}

			if(null != sy) {
				y = sy.valueAt(time, -1024470572);
			}

			if(sz != null) {
				z = sz.valueAt(time, -1713285797);
			}
		}

		// The pooled matrix is released only after multiply has read it.
		Matrix4 scale = MatrixPool.take(1926598832);
		scale.setScale(x, y, z, (byte) 77);
		matrix4.multiply(scale, -1501573827);
		scale.release(1953712247);
	}

	/**
	 * check must stay below 2021130360, or an axis with a curve throws or returns before any scale is
	 * applied; every draw method here passes a smaller value.
	 */
	void applyAltScaleTransform(Matrix4 matrix4, int i, TransformSource transformSource, int time, int check) {
		try {
			float[] scales = transformSource.getScale(frameIndex * -1823329399, -998102561);
			float x = scales[0];
			float y = scales[1];
			float z = scales[2];

			if(transforms[i] != null) {
				BitUtils sx = transforms[i][6];
				BitUtils sy = transforms[i][7];
				BitUtils sz = transforms[i][8];

				if(sx != null) {
					if(check >= 2021130360) {
						throw new IllegalStateException();
					}

					x = sx.valueAt(time, -1521513482);
				}

				if(null != sy) {
					if(check >= 2021130360) {
						throw new IllegalStateException();
					}

					y = sy.valueAt(time, -994092958);
				}

				if(sz != null) {
					if(check >= 2021130360) {
						// Returning here skips the multiply, so matrix4 gets no scale at all for
						// this bone.
						return;
					}

					z = sz.valueAt(time, -1720463234);
				}
			}

			Matrix4 scale = MatrixPool.take(2144351923);
			scale.setScale(x, y, z, (byte) 119);
			matrix4.multiply(scale, -1716455292);
			scale.release(1953712247);
		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.au(" + ')');
		}
	}

	/**
	 * Same layout, decoding and chunking as loadFrames, without the bias checks or the exception
	 * wrapping.
	 */
	void loadFrameData(ByteReader reader, int version) {
		reader.readShort(-1660569053);
		reader.readShort(-1242936759);
		frameIndex = reader.readByte(-2067671825) * -716688711;
		int frameCount = reader.readShort(342976068);
		transforms = new BitUtils[skeleton.getBase((byte) -88).getBoneCount(2141058714)][];
		secondaryTransforms = new BitUtils[skeleton.getSecondaryCount(1137689757)][];
		FrameSlot[] frameSlots = new FrameSlot[frameCount];
		for(int i = 0; i < frameCount; i++) {
			int kindType = reader.readByte(-2025030184);
			FrameKind kind = (FrameKind) ScriptFrame.findAttribute(ColorMask.values(16776960), kindType, 1271323731);
			if(null == kind) {
				kind = FrameKind.DEFAULT;
			}

			int boneIndex = reader.readSmart((byte) 0);
			FrameFlag flag = SceneObjectDefinition.loadFloorOverlay(reader.readByte(-1707468611), -1158073697);
			BitUtils curve = new BitUtils();
			curve.decode(reader, version, (byte) 2);
			FrameSlot slot = new FrameSlot(this, curve, kind, flag, boneIndex);
			frameSlots[i] = slot;
			int slotIndex = kind.getSlotCount(957031193);
			// TRANSFORM rows go to transforms; all other kinds share secondaryTransforms.
			BitUtils[][] targets = FrameKind.TRANSFORM == kind ? transforms : secondaryTransforms;
			if(null == targets[boneIndex]) {
				targets[boneIndex] = new BitUtils[slotIndex];
			}

			if(FrameKind.LOOPED == kind) {
				looping = true;
			}
		}

		int view = frameCount / (WorldConfig.workerCount * -496115465);
		int remainder = frameCount % (-496115465 * WorldConfig.workerCount);
		for(int begin = 0, i = 0; i < -496115465 * WorldConfig.workerCount; i++) {
			int end = begin;
			begin += view;
			if(remainder > 0) {
				begin++;
				remainder--;
			}

			if(begin == end) {
				break;
			}
			// Each chunk future is kept so isLoadComplete can wait on it.
			pendingTasks.add(ThreadPool.executor.submit(new FrameLoadTask(this, end, begin, frameSlots)));
		}
	}

	/**
	 * Builds bone i's matrix at time as rotation, then scale, then translation; the translation
	 * cells are written last, so no later multiply touches them. The matrix then goes to
	 * setTransform and is released after that call returns; check is not read.
	 */
	public void drawFrame(int time, TransformSource transformSource, int i, int check) {
		Matrix4 matrix4 = MatrixPool.take(2096991793);
		applyRotationXYZ(matrix4, i, transformSource, time, (byte) -15);
		applyAltScaleTransform(matrix4, i, transformSource, time, 1996131128);
		applyTranslationChecked(matrix4, i, transformSource, time, (short) 10679);
		transformSource.setTransform(matrix4, (byte) 24);
		matrix4.release(1953712247);
	}

	/**
	 * Same decoding and chunking as loadFrameData.
	 */
	void loadFrameDataAlt(ByteReader reader, int version) {
		reader.readShort(839886911);
		reader.readShort(-1234737517);
		frameIndex = reader.readByte(-2089697355) * -716688711;
		int frameCount = reader.readShort(-1295332885);
		transforms = new BitUtils[skeleton.getBase((byte) -20).getBoneCount(2065555767)][];
		secondaryTransforms = new BitUtils[skeleton.getSecondaryCount(1599050425)][];
		FrameSlot[] frameSlots = new FrameSlot[frameCount];
		for(int i = 0; i < frameCount; i++) {
			int kindType = reader.readByte(-1907994649);
			FrameKind kind = (FrameKind) ScriptFrame.findAttribute(ColorMask.values(16776960), kindType, -640340348);
			if(null == kind) {
				kind = FrameKind.DEFAULT;
			}

			int boneIndex = reader.readSmart((byte) 0);
			FrameFlag flag = SceneObjectDefinition.loadFloorOverlay(reader.readByte(-1760336751), -1674960747);
			BitUtils curve = new BitUtils();
			curve.decode(reader, version, (byte) 2);
			FrameSlot slot = new FrameSlot(this, curve, kind, flag, boneIndex);
			frameSlots[i] = slot;
			int slotIndex = kind.getSlotCount(957031193);
			BitUtils[][] targets = FrameKind.TRANSFORM == kind ? transforms : secondaryTransforms;
			if(null == targets[boneIndex]) {
				targets[boneIndex] = new BitUtils[slotIndex];
			}

			if(FrameKind.LOOPED == kind) {
				looping = true;
			}
		}

		int view = frameCount / (WorldConfig.workerCount * -496115465);
		int remainder = frameCount % (-496115465 * WorldConfig.workerCount);
		for(int begin = 0, i = 0; i < -496115465 * WorldConfig.workerCount; i++) {
			int end = begin;
			begin += view;
			if(remainder > 0) {
				begin++;
				remainder--;
			}

			if(begin == end) {
				break;
			}
			pendingTasks.add(ThreadPool.executor.submit(new FrameLoadTask(this, end, begin, frameSlots)));
		}
	}

	/**
	 * Same polling as isLoadComplete(int) without the argument check: returns true once the load task
	 * and every chunk task are done, and at once on every call after that.
	 */
	public boolean isLoadComplete() {
		// Both null only after an earlier call reported completion, so the answer is immediate.
		if(null == loadTask && null == pendingTasks) {
			return true;
		}

		if(loadTask != null) {
			if(!loadTask.isDone()) {
				return false;
			}
			loadTask = null;
		}

		boolean allDone = true;
		// Removes finished futures and steps i back so the element shifted into slot i is still
		// checked.
		for(int i = 0; i < pendingTasks.size(); i++) {
			if(!((Future) pendingTasks.get(i)).isDone()) {
				allDone = false;
			} else {
				pendingTasks.remove(i);
				i--;
			}
		}

		if(allDone == false) {
			return false;
		}
		pendingTasks = null;
		return true;
	}

	/**
	 * Reads frameIndex through the same -1823329399 multiplier the apply methods use for
	 * TransformSource lookups.
	 */
	public int getCurrentFrame() {
		return frameIndex * -1823329399;
	}

	/**
	 * Returns the looping flag, as isLooping, isAnimated and isFlagged do.
	 */
	public boolean hasAnimation() {
		return looping;
	}

	public boolean isAnimated() {
		return looping;
	}

	/**
	 * Same rotation, scale and translation sequence as drawFrame, with option values that pass
	 * every guard.
	 */
	public void drawFrameAt(int time, TransformSource transformSource, int i, int check) {
		Matrix4 matrix4 = MatrixPool.take(2113683155);
		applyRotationXYZ(matrix4, i, transformSource, time, (byte) -14);
		applyAltScaleTransform(matrix4, i, transformSource, time, -75366899);
		applyTranslationChecked(matrix4, i, transformSource, time, (short) 27908);
		transformSource.setTransform(matrix4, (byte) 108);
		matrix4.release(1953712247);
	}

	/**
	 * Same decoding and chunking as loadFrameData.
	 */
	void loadFrameDataB(ByteReader reader, int version) {
		reader.readShort(-877039571);
		reader.readShort(-764470713);
		frameIndex = reader.readByte(-1712653325) * -716688711;
		int frameCount = reader.readShort(-191844958);
		transforms = new BitUtils[skeleton.getBase((byte) -35).getBoneCount(1972808585)][];
		secondaryTransforms = new BitUtils[skeleton.getSecondaryCount(2011766532)][];
		FrameSlot[] frameSlots = new FrameSlot[frameCount];
		for(int i = 0; i < frameCount; i++) {
			int kindType = reader.readByte(-2122210892);
			FrameKind kind = (FrameKind) ScriptFrame.findAttribute(ColorMask.values(16776960), kindType, -846209234);
			if(null == kind) {
				kind = FrameKind.DEFAULT;
			}

			int boneIndex = reader.readSmart((byte) 0);
			FrameFlag flag = SceneObjectDefinition.loadFloorOverlay(reader.readByte(-1792678211), -1569438148);
			BitUtils curve = new BitUtils();
			curve.decode(reader, version, (byte) 2);
			FrameSlot slot = new FrameSlot(this, curve, kind, flag, boneIndex);
			frameSlots[i] = slot;
			int slotIndex = kind.getSlotCount(957031193);
			BitUtils[][] targets = FrameKind.TRANSFORM == kind ? transforms : secondaryTransforms;
			if(null == targets[boneIndex]) {
				targets[boneIndex] = new BitUtils[slotIndex];
			}

			if(FrameKind.LOOPED == kind) {
				looping = true;
			}
		}

		int view = frameCount / (WorldConfig.workerCount * -496115465);
		int remainder = frameCount % (-496115465 * WorldConfig.workerCount);
		for(int begin = 0, i = 0; i < -496115465 * WorldConfig.workerCount; i++) {
			int end = begin;
			begin += view;
			if(remainder > 0) {
				begin++;
				remainder--;
			}

			if(begin == end) {
				break;
			}
			pendingTasks.add(ThreadPool.executor.submit(new FrameLoadTask(this, end, begin, frameSlots)));
		}
	}

	/**
	 * Turns bone i's rotation angles at time into a matrix and multiplies it into matrix4; each
	 * axis uses its curve in slots 0 to 2 when present, else the TransformSource angle. option
	 * must not be 1: with 1 and a non-null row it throws at once.
	 */
	void applyRotationXYZ(Matrix4 matrix4, int i, TransformSource transformSource, int time, byte option) {
		try {
			float[] angles = transformSource.getRotation(frameIndex * -1823329399, 1867751175);
			float x = angles[0];
			float y = angles[1];
			float z = angles[2];

			if(transforms[i] != null) {
				if(option == 1) {
					throw new IllegalStateException();
				}

				BitUtils rx = transforms[i][0];
				BitUtils ry = transforms[i][1];
				BitUtils rz = transforms[i][2];

				if(rx != null) {
					if(option == 1) {
						return;
					}

					x = rx.valueAt(time, -889002211);
				}

				if(ry != null) {
					if(option == 1) {
						throw new IllegalStateException();
					}

					y = ry.valueAt(time, -1668988488);
				}

				if(rz != null) {
					if(option == 1) {
						throw new IllegalStateException();
					}

					z = rz.valueAt(time, -1222218378);
				}
			}
			// combine the per-axis rotations as Z * X * Y
			Quaternion quatXi = QuaternionPool.take(-238143952);
			quatXi.setAxisAngle(1.0F, 0.0F, 0.0F, x, 936823415);
			Quaternion quatYj = QuaternionPool.take(-294756108);
			quatYj.setAxisAngle(0.0F, 1.0F, 0.0F, y, 1597319347);
			Quaternion quatZk = QuaternionPool.take(1969692951);
			quatZk.setAxisAngle(0.0F, 0.0F, 1.0F, z, 963104746);
			// quat is multiplied in place by Z, then X, then Y; quaternion products do not
			// commute, so reordering these calls changes the rotation.
			Quaternion quat = QuaternionPool.take(1072589740);
			quat.multiply(quatZk, (byte) 16);
			quat.multiply(quatXi, (byte) 16);
			quat.multiply(quatYj, (byte) 16);
			Matrix4 rot = MatrixPool.take(2130870955);
			rot.setRotation(quat, 356861235);
			matrix4.multiply(rot, -897045195);
			// All four pooled quaternions and the rotation matrix are released at the end, after
			// matrix4.multiply has read rot.
			quatXi.release(-2072345583);
			quatYj.release(-2083482111);
			quatZk.release(-2141226628);
			quat.release(-2084280057);
			rot.release(1953712247);
		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.aj(" + ')');
		}
	}

	/**
	 * Same translation write as applyOffset: curves in slots 3 to 5 override the TransformSource
	 * offsets, and the three cells are set rather than combined.
	 */
	void applyTranslationOnly(Matrix4 matrix4, int i, TransformSource transformSource, int time) {
		float[] offsets = transformSource.getTranslation(-1823329399 * frameIndex, (byte) -28);
		float x = offsets[0];
		float y = offsets[1];
		float z = offsets[2];

		if(transforms[i] != null) {
			BitUtils transX = transforms[i][3];
			BitUtils transY = transforms[i][4];
			BitUtils transZ = transforms[i][5];

			if(transX != null) {
				x = transX.valueAt(time, -1749123262);
			}

			if(transY != null) {
				y = transY.valueAt(time, -1006796502);
			}

			if(transZ != null) {
				z = transZ.valueAt(time, -1536056966);
			}
		}

		matrix4.values[12] = x;
		matrix4.values[13] = y;
		matrix4.values[14] = z;
	}

	/**
	 * Multiplies the quaternions in the order Z, X, Y, exactly as applyRotationXYZ does, but with
	 * no option check.
	 */
	void applyRotationYXZ(Matrix4 matrix4, int i, TransformSource transformSource, int time) {
		float[] angles = transformSource.getRotation(frameIndex * -1823329399, 1867751175);
		float x = angles[0];
		float y = angles[1];
		float z = angles[2];

		if(transforms[i] != null) {
			BitUtils rx = transforms[i][0];
			BitUtils ry = transforms[i][1];
			BitUtils rz = transforms[i][2];

			if(rx != null) {
				x = rx.valueAt(time, -2097580712);
			}

			if(ry != null) {
				y = ry.valueAt(time, -1330550558);
			}

			if(rz != null) {
				z = rz.valueAt(time, -2077001555);
			}
		}
		Quaternion quatXi = QuaternionPool.take(368223195);
		quatXi.setAxisAngle(1.0F, 0.0F, 0.0F, x, 638023269);
		Quaternion quatYj = QuaternionPool.take(1069078168);
		quatYj.setAxisAngle(0.0F, 1.0F, 0.0F, y, 605801979);
		Quaternion quatZk = QuaternionPool.take(386477701);
		quatZk.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1454020087);
		Quaternion quat = QuaternionPool.take(1596024717);
		quat.multiply(quatZk, (byte) 16);
		quat.multiply(quatXi, (byte) 16);
		quat.multiply(quatYj, (byte) 16);
		Matrix4 rot = MatrixPool.take(2028885636);
		rot.setRotation(quat, 356861235);
		matrix4.multiply(rot, -93668470);
		quatXi.release(-2078759708);
		quatYj.release(-2136620733);
		quatZk.release(-2134012532);
		quat.release(-2112895199);
		rot.release(1953712247);
	}

	/**
	 * Also multiplies in the order Z, X, Y, the same product as applyRotationXYZ, with no option
	 * check.
	 */
	void applyRotationZYX(Matrix4 matrix4, int i, TransformSource transformSource, int time) {
		float[] angles = transformSource.getRotation(frameIndex * -1823329399, 1867751175);
		float x = angles[0];
		float y = angles[1];
		float z = angles[2];

		if(transforms[i] != null) {
			BitUtils rx = transforms[i][0];
			BitUtils ry = transforms[i][1];
			BitUtils rz = transforms[i][2];

			if(rx != null) {
				x = rx.valueAt(time, -979828325);
			}

			if(ry != null) {
				y = ry.valueAt(time, -1382854961);
			}

			if(rz != null) {
				z = rz.valueAt(time, -1704138156);
			}
		}
		Quaternion quatI = QuaternionPool.take(1174939389);
		quatI.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1322434645);
		Quaternion quatJ = QuaternionPool.take(-879490203);
		quatJ.setAxisAngle(0.0F, 1.0F, 0.0F, y, 554671799);
		Quaternion quatK = QuaternionPool.take(280797467);
		quatK.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1645172237);
		Quaternion quat = QuaternionPool.take(185639277);
		quat.multiply(quatK, (byte) 16);
		quat.multiply(quatI, (byte) 16);
		quat.multiply(quatJ, (byte) 16);
		Matrix4 rot = MatrixPool.take(1913498121);
		rot.setRotation(quat, 356861235);
		matrix4.multiply(rot, -565464149);
		quatI.release(-2090344316);
		quatJ.release(-2064716000);
		quatK.release(-2146896123);
		quat.release(-2136967470);
		rot.release(1953712247);
	}

	/**
	 * Same translation write as applyOffset, setting cells 12 to 14 directly.
	 */
	void applyTranslationAlt(Matrix4 matrix4, int i, TransformSource transformSource, int time) {
		float[] offsets = transformSource.getTranslation(-1823329399 * frameIndex, (byte) 64);
		float x = offsets[0];
		float y = offsets[1];
		float z = offsets[2];

		if(transforms[i] != null) {
			BitUtils transX = transforms[i][3];
			BitUtils transY = transforms[i][4];
			BitUtils transZ = transforms[i][5];

			if(transX != null) {
				x = transX.valueAt(time, -1278834270);
			}

			if(transY != null) {
				y = transY.valueAt(time, -2112011152);
			}

			if(transZ != null) {
				z = transZ.valueAt(time, -882722204);
			}
		}

		matrix4.values[12] = x;
		matrix4.values[13] = y;
		matrix4.values[14] = z;
	}

	/**
	 * Same rotation, scale and translation sequence as drawFrame, wrapped so failures carry this
	 * method's tag; unused and check are not read.
	 */
	public void drawFrameWithRotation(int time, TransformSource transformSource, int i, int unused, int check) {
		try {
			Matrix4 matrix4 = MatrixPool.take(2105471525);
			applyRotationXYZ(matrix4, i, transformSource, time, (byte) -65);
			applyAltScaleTransform(matrix4, i, transformSource, time, -34385776);
			applyTranslationChecked(matrix4, i, transformSource, time, (short) 3632);
			transformSource.setTransform(matrix4, (byte) 9);
			matrix4.release(1953712247);
		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.ac(" + ')');
		}
	}

	/**
	 * Translation write with a guard: option must be above 257. At or below it, a non-null curve
	 * row makes the method return before writing, leaving matrix4's translation cells as they
	 * were; with a null row the base offsets are written regardless. Every draw method here passes
	 * a value above 257.
	 */
	void applyTranslationChecked(Matrix4 matrix4, int i, TransformSource transformSource, int time, short option) {
		try {
			float[] offsets = transformSource.getTranslation(-1823329399 * frameIndex, (byte) 67);
			float x = offsets[0];
			float y = offsets[1];
			float z = offsets[2];

			if(transforms[i] != null) {
				if(option <= 257) {
					return;
				}

				BitUtils transX = transforms[i][3];
				BitUtils transY = transforms[i][4];
				BitUtils transZ = transforms[i][5];

				if(transX != null) {
					if(option <= 257) {
						return;
					}

					x = transX.valueAt(time, -974206754);
				}

				if(transY != null) {
					if(option <= 257) {
						throw new IllegalStateException();
					}

					y = transY.valueAt(time, -1651072284);
				}

				if(transZ != null) {
					if(option <= 257) {
						throw new IllegalStateException();
					}

					z = transZ.valueAt(time, -1739007137);
				}
			}

			matrix4.values[12] = x;
			matrix4.values[13] = y;
			matrix4.values[14] = z;
		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.av(" + ')');
		}
	}

	/**
	 * Same translation write as applyOffset.
	 */
	void applyTranslationB(Matrix4 matrix4, int i, TransformSource transformSource, int time) {
		float[] offsets = transformSource.getTranslation(-1823329399 * frameIndex, (byte) -23);
		float x = offsets[0];
		float y = offsets[1];
		float z = offsets[2];

		if(transforms[i] != null) {
			BitUtils transX = transforms[i][3];
			BitUtils transY = transforms[i][4];
			BitUtils transZ = transforms[i][5];

			if(transX != null) {
				x = transX.valueAt(time, -1160014160);
			}

			if(transY != null) {
				y = transY.valueAt(time, -1578439148);
			}

			if(transZ != null) {
				z = transZ.valueAt(time, -1100338593);
			}
		}

		matrix4.values[12] = x;
		matrix4.values[13] = y;
		matrix4.values[14] = z;
	}

	/**
	 * Same translation write as applyOffset.
	 */
	void applyTranslationC(Matrix4 matrix4, int i, TransformSource transformSource, int time) {
		float[] offsets = transformSource.getTranslation(-1823329399 * frameIndex, (byte) -9);
		float x = offsets[0];
		float y = offsets[1];
		float z = offsets[2];

		if(transforms[i] != null) {
			BitUtils transX = transforms[i][3];
			BitUtils transY = transforms[i][4];
			BitUtils transZ = transforms[i][5];

			if(transX != null) {
				x = transX.valueAt(time, -2084406093);
			}

			if(transY != null) {
				y = transY.valueAt(time, -1779978178);
			}

			if(transZ != null) {
				z = transZ.valueAt(time, -1700201813);
			}
		}

		matrix4.values[12] = x;
		matrix4.values[13] = y;
		matrix4.values[14] = z;
	}

	/**
	 * Same rotation, scale and translation sequence as drawFrame; check is not read.
	 */
	public void drawFrameWithOffset(int time, TransformSource transformSource, int i, int check) {
		Matrix4 matrix4 = MatrixPool.take(1846943744);
		applyRotationXYZ(matrix4, i, transformSource, time, (byte) -43);
		applyAltScaleTransform(matrix4, i, transformSource, time, 822875225);
		applyTranslationChecked(matrix4, i, transformSource, time, (short) 8145);
		transformSource.setTransform(matrix4, (byte) 91);
		matrix4.release(1953712247);
	}

	/**
	 * Returns the cache entry for id cast to FrameTypeDefinition; an entry of another type throws
	 * ClassCastException, which is wrapped and rethrown. check is not read.
	 */
	static FrameTypeDefinition lookupFrameType(int id, int check) {
		try {
			return (FrameTypeDefinition) DefinitionStore.cache.get(id);
		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.ao(" + ')');
		}
	}

	public boolean isFlagged() {
		return looping;
	}

	/**
	 * Runs one of three object opcodes against the script stacks and returns 1 when it handled the
	 * opcode, 2 otherwise with the stacks untouched. check must not be 567515810.
	 */
	static int executeScriptOp(int opcode, ObjectDefinition definition, boolean local, int check) {
		try {
			if(6754 == opcode) {
				if(check == 567515810) {
					throw new IllegalStateException();
				}

				// Moves ScriptState.counter down one 2009565481 step and reads the object id at
				// the slot the counter then selects.
				SceneObjectDefinition objDef = ModelObject.get(ScriptStack.intStack[(ScriptState.counter -= 2009565481) * 957031193], -2049289213);
				String[] stringStack = ScriptStack.stringStack;
				// Moves stringStackSize by one 1923216997 step and writes at the index one below
				// the resulting scaled size; a missing object writes an empty string.
				int index = (ScriptStack.stringStackSize -= 1923216997) * -428395373 - 1;
				String name;
				if(objDef != null) {
					if(check == 567515810) {
						throw new IllegalStateException();
					}

					name = objDef.name;
				} else {
					name = "";
				}

				stringStack[index] = name;
				return 1;
			} else if(opcode == 6764) {
				if(check == 567515810) {
					throw new IllegalStateException();
				}

				// Subtracting -275836334 equals two 2009565481 steps under int wraparound, since 2
				// × 2009565481 overflows to -275836334; the object id and index are then read from
				// consecutive slots.
				ScriptState.counter -= -275836334;
				SceneObjectDefinition objDef = ModelObject.get(ScriptStack.intStack[ScriptState.counter * 957031193], -1704674571);
				int index = ScriptStack.intStack[1 + ScriptState.counter * 957031193];
				// The two += steps bring the counter back to its entry value. objDef is not
				// null-checked in this branch, so calling getModelIdAt on a null objDef throws
				// NullPointerException, which is wrapped.
				ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = objDef.getModelIdAt(index, 606523150);
				ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = objDef.getTextureAt(index, -2053752283);
				return 1;
			} else if(opcode == 6765) {
				// The -= here and the += below use the same step, so the counter ends at its entry
				// value.
				SceneObjectDefinition objDef = ModelObject.get(ScriptStack.intStack[(ScriptState.counter -= 2009565481) * 957031193], -1766293839);
				int[] intStack = ScriptStack.intStack;
				int index = (ScriptState.counter += 2009565481) * 957031193 - 1;
				int shadow;
				if(objDef != null) {
					if(check == 567515810) {
						throw new IllegalStateException();
					}

					// The field is scaled by 1996327333 on read; a missing object writes 0.
					shadow = 1996327333 * objDef.ambientShadow;
				} else {
					shadow = 0;
				}

				intStack[index] = shadow;
				return 1;
			} else {
				// Any other opcode leaves both stacks and the counter as they were.
				return 2;
			}
		} catch(RuntimeException cause) {
			throw ExceptionHelper.wrap(cause, "fz.bn(" + ')');
		}
	}
}

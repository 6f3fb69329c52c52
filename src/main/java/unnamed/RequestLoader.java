/*
 * Runs HTTP downloads on one background worker thread fed by a shared queue. The constructor
 * creates the queue and starts a minimum-priority thread that runs run(). enqueue and submit add a
 * Request and notify under this object's monitor, and the worker polls under the same monitor,
 * sleeping while the queue is empty. Each request goes to the subclass's handle, whose helpers set
 * up connection headers and copy the body and HTTP status into the Request. shutdown sets the stop
 * flag, wakes the worker and joins it. Two static helpers are also kept here: one steps entity
 * animations and rotations, and one rebuilds the render passes in Queues.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public abstract class RequestLoader implements Runnable {
	int revision;
	/**
	 * Raw queue of Request objects, shared by the producer methods and the consumer loops; every
	 * access is made while holding this object's monitor.
	 */
	Queue queue;
	final Thread thread;
	/**
	 * Volatile so a worker loop sees shutdown's write without taking the lock; it is checked only
	 * at the top of each loop pass, so a request already in handle finishes first.
	 */
	volatile boolean stopped;
	static final int LIMIT = 3;

	abstract void handle(Request request, int guard) throws IOException;

	/**
	 * Falls back to the Request.defaultStatus value when the connection is null, is not an
	 * HttpURLConnection, or getResponseCode throws an IOException, so a status is always produced.
	 */
	int responseCode(URLConnection urlconnection, byte guard) {
		try {
			int code = 844296649 * Request.defaultStatus;
			if (null != urlconnection) {
				if (guard != -1) {
					throw new IllegalStateException();
				}
				try {
					if (urlconnection instanceof HttpURLConnection) {
						HttpURLConnection httpurlconnection = (HttpURLConnection) urlconnection;
						code = httpurlconnection.getResponseCode();
					}
				} catch (IOException ioexception) {
					/* empty */
				}
			}
			return code;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "el.aw(" + ')');
		}
	}

	void configure(URLConnection urlconnection, int guard) {
		try {
			// Both limits are 5000 ms. The single worker handles requests one at a time, so a
			// stalled server would otherwise hold up every request queued behind it.
			urlconnection.setConnectTimeout(5000);
			urlconnection.setReadTimeout(5000);
			urlconnection.setUseCaches(false);
			// Asks the server to close the socket after the response instead of keeping it alive.
			urlconnection.setRequestProperty("Connection", "close");
			// The agent string ends with the revision value stored by the constructor.
			urlconnection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 444848075 * revision);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "el.at(" + ')');
		}
	}

	@Override
	public void run() {
		try {
			while (!stopped) {
				try {
					Request cacheload;
					// The empty check and wait happen under the same monitor that enqueue and
					// submit hold while they add and notify. Their notify cannot run until wait
					// has released the lock, so a request added in between is never missed.
					synchronized (this) {
						cacheload = (Request) queue.poll();
						if (null == cacheload) {
							try {
								// Untimed wait that wakes on notify from enqueue, submit or
								// shutdown. The continue goes back to the stop check, which also
								// covers spurious wakeups.
								wait();
							} catch (InterruptedException interruptedexception) {
								/* empty */
							}
							continue;
						}
					}
					// Runs outside the lock so producers can keep queueing while a slow download
					// is in progress.
					handle(cacheload, -1770364499);
				} catch (Exception exception) {
					// A failure in one request is logged and the loop goes on, so one bad request
					// does not end the worker thread.
					ErrorLogger.log(null, exception, 1327703620);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "el.run(" + ')');
		}
	}

	RequestLoader(int revision) {
		try {
			queue = new LinkedList();
			// The thread runs this object's run(); priority 1 is Thread.MIN_PRIORITY.
			thread = new Thread(this);
			thread.setPriority(1);
			thread.start();
			this.revision = revision * 279713251;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "el.<init>(" + ')');
		}
	}

	public void shutdown(byte guard) {
		try {
			// The flag is set before the notify so that the woken worker sees it on its next loop
			// check and exits.
			stopped = true;
			try {
				synchronized (this) {
					notify();
				}
				// Blocks the caller until the worker finishes its current request and leaves the
				// loop. If the caller is interrupted, the interrupt is swallowed and shutdown
				// returns early.
				thread.join();
			} catch (InterruptedException interruptedexception) {
				/* empty */
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "el.ac(" + ')');
		}
	}

	/**
	 * With a known length (>= 0) it allocates exactly that many bytes and uses readFully, which
	 * throws EOFException if the stream ends early. Otherwise it reads chunks into a pooled buffer
	 * and grows the result on each chunk. For example, chunks of 5000, 5000 and 1200 bytes give
	 * arrays of 5000, 10000 and 11200, and every step recopies all earlier bytes.
	 */
	void readBody(URLConnection urlconnection, Request request) {
		DataInputStream datainputstream = null;
		try {
			int length = urlconnection.getContentLength();
			datainputstream = new DataInputStream(urlconnection.getInputStream());
			byte[] bytes;
			if (length >= 0) {
				// A declared length of 0 gives an empty array without reading anything.
				bytes = new byte[length];
				datainputstream.readFully(bytes);
			} else {
				bytes = new byte[0];
				byte[] buffer = ByteBufferPool.acquire(5000, (byte) -17);
				for (int read = datainputstream.read(buffer);
						read > -1;
						read = datainputstream.read(buffer)) {
					byte[] grown = new byte[bytes.length + read];
					System.arraycopy(bytes, 0, grown, 0, bytes.length);
					System.arraycopy(buffer, 0, grown, bytes.length, read);
					bytes = grown;
				}
				// The pooled buffer is handed back only after a normal end of stream.
				ByteArrayUtils.release(buffer, 129396610);
			}
			request.data = bytes;
		} catch (IOException ioexception) {
			// Any read failure leaves data null, so callers can tell a failed body from an empty
			// one.
			request.data = null;
		} finally {
			// The finally block records the status on every outcome, including an unchecked
			// exception escaping the read.
			request.statusCode = -1596086301 * responseCode(urlconnection, (byte) -1);
		}
		if (null != datainputstream) {
			try {
				datainputstream.close();
			} catch (IOException ioexception) {
				/* empty */
			}
		}
	}

	/**
	 * Follows the same read sequence as readBody, and also wraps any unchecked exception with a
	 * location string.
	 */
	void readBodyTagged(URLConnection urlconnection, Request request, int tag) {
		try {
			DataInputStream datainputstream = null;
			try {
				int length = urlconnection.getContentLength();
				datainputstream = new DataInputStream(urlconnection.getInputStream());
				byte[] bytes;
				if (length >= 0) {
					bytes = new byte[length];
					datainputstream.readFully(bytes);
				} else {
					bytes = new byte[0];
					byte[] buffer = ByteBufferPool.acquire(5000, (byte) -48);
					for (int read = datainputstream.read(buffer);
							read > -1;
							read = datainputstream.read(buffer)) {
						if (tag >= -1578975446) {
							throw new IllegalStateException();
						}
						byte[] grown = new byte[bytes.length + read];
						System.arraycopy(bytes, 0, grown, 0, bytes.length);
						System.arraycopy(buffer, 0, grown, bytes.length, read);
						bytes = grown;
					}
					ByteArrayUtils.release(buffer, -1723134208);
				}
				request.data = bytes;
			} catch (IOException ioexception) {
				request.data = null;
			} finally {
				request.statusCode = -1596086301 * responseCode(urlconnection, (byte) -1);
			}
			if (null != datainputstream) {
				if (tag >= -1578975446) {
					throw new IllegalStateException();
				}
				try {
					datainputstream.close();
				} catch (IOException ioexception) {
					/* empty */
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "el.ae(" + ')');
		}
	}

	/**
	 * Returns at once. The returned object is the same one the worker later passes to handle,
	 * which fills it in.
	 */
	public Request enqueue(URL url, byte guard) {
		try {
			Request cacheload = new Request(url);
			synchronized (this) {
				queue.add(cacheload);
				notify();
			}
			return cacheload;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "el.ao(" + ')');
		}
	}

	/**
	 * Runs the same consume loop as run() on the calling thread. poll removes each request, so if
	 * the worker also runs, each request is taken by only one of them.
	 */
	public void pollLoop() {
		while (!stopped) {
			try {
				Request cacheload;
				synchronized (this) {
					cacheload = (Request) queue.poll();
					if (null == cacheload) {
						try {
							wait();
						} catch (InterruptedException interruptedexception) {
							/* empty */
						}
						continue;
					}
				}
				handle(cacheload, -2029205413);
			} catch (Exception exception) {
				ErrorLogger.log(null, exception, 771273680);
			}
		}
	}

	/**
	 * Same loop as pollLoop; only the values passed to handle and the logger differ.
	 */
	public void pollLoopAlt() {
		while (!stopped) {
			try {
				Request cacheload;
				synchronized (this) {
					cacheload = (Request) queue.poll();
					if (null == cacheload) {
						try {
							wait();
						} catch (InterruptedException interruptedexception) {
							/* empty */
						}
						continue;
					}
				}
				handle(cacheload, 202649552);
			} catch (Exception exception) {
				ErrorLogger.log(null, exception, 911499880);
			}
		}
	}

	/**
	 * Same loop again, with its own handle and logger arguments.
	 */
	public void pollLoopOther() {
		while (!stopped) {
			try {
				Request cacheload;
				synchronized (this) {
					cacheload = (Request) queue.poll();
					if (null == cacheload) {
						try {
							wait();
						} catch (InterruptedException interruptedexception) {
							/* empty */
						}
						continue;
					}
				}
				handle(cacheload, -911477792);
			} catch (Exception exception) {
				ErrorLogger.log(null, exception, 414137664);
			}
		}
	}

	abstract void loadRequest(Request request) throws IOException;

	abstract void storeRequest(Request request) throws IOException;

	abstract void verifyRequest(Request request) throws IOException;

	/**
	 * Same lookup as responseCode, with the same default, but without the wrapping of unchecked
	 * exceptions.
	 */
	int status(URLConnection urlconnection) {
		int code = 844296649 * Request.defaultStatus;
		if (null != urlconnection) {
			try {
				if (urlconnection instanceof HttpURLConnection) {
					HttpURLConnection httpurlconnection = (HttpURLConnection) urlconnection;
					code = httpurlconnection.getResponseCode();
				}
			} catch (IOException ioexception) {
				/* empty */
			}
		}
		return code;
	}

	/**
	 * Sets the same headers and read timeout as configure; only the connect timeout value differs.
	 */
	void configureA(URLConnection urlconnection) {
		urlconnection.setConnectTimeout(126630669);
		urlconnection.setReadTimeout(5000);
		urlconnection.setUseCaches(false);
		urlconnection.setRequestProperty("Connection", "close");
		urlconnection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 444848075 * revision);
	}

	/**
	 * Sets the same header names as configure, with a different connect timeout and a different
	 * factor on revision in the agent string.
	 */
	void configureB(URLConnection urlconnection) {
		urlconnection.setConnectTimeout(1609535406);
		urlconnection.setReadTimeout(5000);
		urlconnection.setUseCaches(false);
		urlconnection.setRequestProperty("Connection", "close");
		urlconnection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 742566794 * revision);
	}

	void configureC(URLConnection urlconnection) {
		urlconnection.setConnectTimeout(5000);
		urlconnection.setReadTimeout(5000);
		urlconnection.setUseCaches(false);
		urlconnection.setRequestProperty("Connection", "close");
		urlconnection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 444848075 * revision);
	}

	/**
	 * Unlike readBody, the status is written after the try block, and a flag set on IOException
	 * chooses which expression is stored. An unchecked error records a status and then propagates.
	 */
	void readBodyFallback(URLConnection urlconnection, Request request) {
		DataInputStream datainputstream = null;
		boolean failed = false;
		try {
			int length = urlconnection.getContentLength();
			datainputstream = new DataInputStream(urlconnection.getInputStream());
			byte[] bytes;
			if (length >= 0) {
				bytes = new byte[length];
				datainputstream.readFully(bytes);
			} else {
				bytes = new byte[0];
				byte[] buffer = ByteBufferPool.acquire(5000, (byte) -50);
				for (int read = datainputstream.read(buffer);
						read > -1;
						read = datainputstream.read(buffer)) {
					byte[] grown = new byte[bytes.length + read];
					System.arraycopy(bytes, 0, grown, 0, bytes.length);
					System.arraycopy(buffer, 0, grown, bytes.length, read);
					bytes = grown;
				}
				ByteArrayUtils.release(buffer, 681492136);
			}
			request.data = bytes;
		} catch (IOException ioexception) {
			request.data = null;
			failed = true;
		} catch (Throwable throwable) {
			request.statusCode = -1596086301 * responseCode(urlconnection, (byte) -1);
			// Compiles as a precise rethrow: the try body declares only IOException, which is
			// caught above, so only unchecked throwables reach this point.
			throw throwable;
		}
		if (failed) {
			request.statusCode = 267454349 * responseCode(urlconnection, (byte) -1);
		} else {
			request.statusCode = 1644584562 * responseCode(urlconnection, (byte) -1);
		}
		// The stream is closed only on the paths that reach here; a rethrown error skips the
		// close.
		if (null != datainputstream) {
			try {
				datainputstream.close();
			} catch (IOException ioexception) {
				/* empty */
			}
		}
	}

	/**
	 * Same flow as readBodyFallback, apart from the size requested from the buffer pool and the
	 * expressions stored as status.
	 */
	void readBodyAlt(URLConnection urlconnection, Request request) {
		DataInputStream datainputstream = null;
		boolean failed = false;
		try {
			int length = urlconnection.getContentLength();
			datainputstream = new DataInputStream(urlconnection.getInputStream());
			byte[] bytes;
			if (length >= 0) {
				bytes = new byte[length];
				datainputstream.readFully(bytes);
			} else {
				bytes = new byte[0];
				byte[] buffer = ByteBufferPool.acquire(191402637, (byte) -47);
				for (int read = datainputstream.read(buffer);
						read > -1;
						read = datainputstream.read(buffer)) {
					byte[] grown = new byte[bytes.length + read];
					System.arraycopy(bytes, 0, grown, 0, bytes.length);
					System.arraycopy(buffer, 0, grown, bytes.length, read);
					bytes = grown;
				}
				ByteArrayUtils.release(buffer, -1800005003);
			}
			request.data = bytes;
		} catch (IOException ioexception) {
			request.data = null;
			failed = true;
		} catch (Throwable throwable) {
			request.statusCode = 1498725571 * responseCode(urlconnection, (byte) -1);
			throw throwable;
		}
		if (failed) {
			request.statusCode = 767590430 * responseCode(urlconnection, (byte) -1);
		} else {
			request.statusCode = -1596086301 * responseCode(urlconnection, (byte) -1);
		}
		if (null != datainputstream) {
			try {
				datainputstream.close();
			} catch (IOException ioexception) {
				/* empty */
			}
		}
	}

	/**
	 * Same as enqueue; the return inside the block releases the monitor as it leaves.
	 */
	public Request submit(URL url) {
		Request cacheload = new Request(url);
		synchronized (this) {
			queue.add(cacheload);
			notify();
			return cacheload;
		}
	}

	/**
	 * Visits each entity whose parent id equals id. Container entries (type 0) lead to recursion
	 * into their flat children in the same array, into their children array, and into a linked
	 * group when one is loaded. Type 6 entries advance their animation frame and rotation by
	 * client.elapsedCycles.
	 */
	static final void updateEntities(Entity[] entities, int id, byte guard) {
		try {
			for (int i = 0; i < entities.length; i++) {
				if (guard >= 23) {
					return;
				}
				Entity entity = entities[i];
				if (null == entity) {
					if (guard >= 23) {
						throw new IllegalStateException();
					}
				} else if (id != -551280523 * entity.parentId) {
					if (guard >= 23) {
						return;
					}
				} else {
					if (entity.flagged) {
						if (guard >= 23) {
							throw new IllegalStateException();
						}
						// Flagged entries that are hidden are skipped entirely. Unflagged hidden
						// entries are skipped only if they are not ActiveLayer.current.
						if (ActorFilter.isHidden(entity, -319371586)) {
							if (guard >= 23) {
								throw new IllegalStateException();
							}
							continue;
						}
					}
					if (1320424443 * entity.type == 0) {
						if (!entity.flagged) {
							if (guard >= 23) {
								throw new IllegalStateException();
							}
							if (ActorFilter.isHidden(entity, -114489193)) {
								if (guard >= 23) {
									throw new IllegalStateException();
								}
								if (entity != ActiveLayer.current) {
									continue;
								}
							}
						}
						// Recursing over the same array with this entity's id reaches its direct
						// children stored flat beside it.
						updateEntities(entities, -1142910703 * entity.id, (byte) -81);
						if (null != entity.children) {
							if (guard >= 23) {
								return;
							}
							updateEntities(entity.children, -1142910703 * entity.id, (byte) -21);
						}
						// The node keyed by this entity's id links to another group. If that group
						// is loaded, its top-level entries (parent -1) are walked; if not, it is
						// skipped this pass.
						NodeLink node = (NodeLink) client.widgetNodes.get(-1142910703 * entity.id);
						if (null != node) {
							if (guard >= 23) {
								throw new IllegalStateException();
							}
							int groupId = -2095853159 * node.groupId;
							if (!ObjectRegistry.entities.isLoaded(groupId, 2009565481)) {
								if (guard >= 23) {
									throw new IllegalStateException();
								}
							} else {
								Entity[] group = ObjectRegistry.entities.groups[groupId];
								updateEntities(group, -1, (byte) -98);
							}
						}
					}
					if (6 == 1320424443 * entity.type) {
						if (guard >= 23) {
							return;
						}
						// The labelled block is left early when both the primary and the alternate
						// sequence ids are -1, so the entity has no animation.
						animate: {
							if (entity.sequenceId * 268980489 == -1) {
								if (guard >= 23) {
									throw new IllegalStateException();
								}
								if (entity.altSequenceId * -268766065 == -1) {
									break animate;
								}
								if (guard >= 23) {
									throw new IllegalStateException();
								}
							}
							int sequence;
							// The alternate sequence is chosen when useAlternate is true; a chosen
							// id of -1 skips animation.
							if (ActorState.useAlternate(entity, -30302104)) {
								if (guard >= 23) {
									return;
								}
								sequence = entity.altSequenceId * -268766065;
							} else {
								sequence = entity.sequenceId * 268980489;
							}
							if (sequence != -1) {
								SequenceType sequenceType = SequenceCache.get(sequence, -1651520514);
								// Frame-timed mode: elapsed cycles build up in frameCycle and each
								// full frame length is spent. For example, with lengths 4,4,4,
								// index 2, cycle 6 and loop offset 1: 6 exceeds 4, so the cycle
								// becomes 2, the index becomes 3, and it steps back by 1 to 2.
								if (!sequenceType.hasFrameCount((short) -17082)) {
									if (guard >= 23) {
										throw new IllegalStateException();
									}
									entity.frameCycle += 716340787 * client.elapsedCycles;
									while (-1863562963 * entity.frameCycle > sequenceType.frameLengths[entity.frameIndex * -2040980291]) {
										if (guard >= 23) {
											return;
										}
										entity.frameCycle -= sequenceType.frameLengths[-2040980291 * entity.frameIndex] * -1132335451;
										entity.frameIndex += 1306967701;
										// Past the last frame, the index goes back by the loop
										// offset. If the result is negative or still out of range,
										// it resets to frame 0.
										if (-2040980291 * entity.frameIndex >= sequenceType.frames.length) {
											entity.frameIndex -= sequenceType.loopOffset * 1805838371;
											if (-2040980291 * entity.frameIndex >= 0) {
												if (guard >= 23) {
													throw new IllegalStateException();
												}
												if (-2040980291 * entity.frameIndex >= sequenceType.frames.length) {
													if (guard >= 23) {
														throw new IllegalStateException();
													}
													entity.frameIndex = 0;
												}
											} else {
												entity.frameIndex = 0;
											}
										}
										RepaintHelper.invalidate(entity, 318511139);
									}
								} else {
									// Frame-count mode: the index advances directly by the elapsed
									// cycles and wraps against frameCount with the same
									// loop-offset rule.
									entity.frameIndex += client.elapsedCycles * 1731956419;
									int frameCount = sequenceType.frameCount(1227566721);
									if (-2040980291 * entity.frameIndex >= frameCount) {
										if (guard >= 23) {
											return;
										}
										entity.frameIndex -= sequenceType.loopOffset * 1805838371;
										if (entity.frameIndex * -2040980291 >= 0) {
											if (guard >= 23) {
												throw new IllegalStateException();
											}
											if (-2040980291 * entity.frameIndex >= frameCount) {
												if (guard >= 23) {
													throw new IllegalStateException();
												}
												entity.frameIndex = 0;
											}
										} else {
											entity.frameIndex = 0;
										}
									}
									RepaintHelper.invalidate(entity, 318511139);
								}
							}
						}
						if (228715915 * entity.rotationSpeed != 0) {
							if (guard >= 23) {
								throw new IllegalStateException();
							}
							// Only unflagged entities rotate.
							if (!entity.flagged) {
								// The speed packs two signed 16-bit halves: >> 16 keeps the high
								// half with its sign, and << 16 >> 16 sign-extends the low half.
								// For example, 0x0003FFFE gives 3 and -2.
								int speedX = entity.rotationSpeed * 228715915 >> 16;
								int speedY = (entity.rotationSpeed * 228715915 << 16) >> 16;
								int deltaX = speedX * (1851832823 * client.elapsedCycles);
								int deltaY = speedY * (1851832823 * client.elapsedCycles);
								// Masking with 0x7ff wraps each angle into 0..2047; for example,
								// 2040 plus 10 gives 2050, which becomes 2.
								entity.rotationX = 1492036077 * ((deltaX + -164750363 * entity.rotationX) & 0x7ff);
								entity.rotationY = ((deltaY + -1423403727 * entity.rotationY) & 0x7ff) * -2099207215;
								RepaintHelper.invalidate(entity, 318511139);
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "el.ny(" + ')');
		}
	}

	/**
	 * Does nothing for an empty list. Otherwise it clears the active and pass queues, then either
	 * resets the renderer (script mode) or sweeps Queues.tracked. Next it collects entries that
	 * have both a source and a target, and, if any exist, appends the marker, file and script
	 * passes.
	 */
	public static void buildScene(ArrayList entries, int x, int y, int maxX, int maxY, boolean hasScript, int guard) {
		try {
			if (entries.isEmpty()) {
				if (guard <= 1320424443) {
					return;
				}
			} else {
				Queues.active.clear();
				Queues.passes.clear();
				if (hasScript) {
					if (guard <= 1320424443) {
						throw new IllegalStateException();
					}
					Renderer.reset((byte) 0);
				} else {
					// Mark-and-sweep: null entries are dropped, entries already marked stale
					// release their owner and are removed, and the rest are marked. Two non-script
					// calls in a row therefore release an entry unless its flag is reset in
					// between.
					for (int index = 0; index < Queues.tracked.size(); index++) {
						Entry sceneListener = Queues.tracked.get(index);
						if (null == sceneListener) {
							if (guard <= 1320424443) {
								return;
							}
							Queues.tracked.remove(index);
							// Stepping the index back after remove stops the element that shifts
							// into this slot from being skipped.
							index--;
						} else if (sceneListener.stale) {
							if (guard <= 1320424443) {
								throw new IllegalStateException();
							}
							// The reference count is lowered only while positive, so it does not
							// go below zero here.
							if (sceneListener.owner.refCount * -1954247103 > 0) {
								if (guard <= 1320424443) {
									throw new IllegalStateException();
								}
								sceneListener.owner.refCount -= 1893892545;
							}
							sceneListener.owner.detach(-1159240308);
							sceneListener.owner.clear(1778606855);
							sceneListener.owner.setState(0, -1348940703);
							Queues.tracked.remove(index);
							index--;
						} else {
							sceneListener.stale = true;
						}
					}
				}
				if (!hasScript) {
					if (guard <= 1320424443) {
						return;
					}
					Queues.retained.clear();
				}
				Iterator iterator = entries.iterator();
				while (iterator.hasNext()) {
					if (guard <= 1320424443) {
						throw new IllegalStateException();
					}
					Entry sceneListener = (Entry) iterator.next();
					// Entries with source or target -1 are ignored. Every other entry goes to
					// active, and outside script mode to retained as well.
					if (sceneListener.sourceId * 569126653 != -1) {
						if (guard <= 1320424443) {
							throw new IllegalStateException();
						}
						if (-1 == sceneListener.targetId * 1075562881) {
							if (guard <= 1320424443) {
								throw new IllegalStateException();
							}
						} else {
							if (!hasScript) {
								if (guard <= 1320424443) {
									throw new IllegalStateException();
								}
								Queues.retained.add(sceneListener);
							}
							Queues.active.add(sceneListener);
						}
					}
				}
				if (Queues.active.isEmpty()) {
					if (guard <= 1320424443) {
						throw new IllegalStateException();
					}
				} else {
					ViewportSetup.setBounds(x, y, maxX, maxY, (byte) 42);
					Queues.passes.add(new SceneMarker(null));
					Queues.passes.add(new CacheFiles(null, Queues.primaryFile, Queues.secondaryFile, Queues.extraFile));
					ArrayList chunks = new ArrayList();
					chunks.add(new SceneNodeWrapper(new ChunkData(null, 0, true, Queues.chunkDepth * 718952785)));
					// With tracked entries, one ScriptBlock holds two groups: the chunk block at
					// groupPriority and a filtered list of the tracked entries at
					// listenerPriority. Otherwise it adds a bare group followed by the chunk
					// block.
					if (!Queues.tracked.isEmpty()) {
						if (guard <= 1320424443) {
							return;
						}
						ArrayList scripts = new ArrayList();
						scripts.add(new ScriptGroup(new ScriptBlock(null, chunks), Queues.groupPriority * 523328439));
						ArrayList groups = new ArrayList();
						Iterator scripters = Queues.tracked.iterator();
						while (scripters.hasNext()) {
							if (guard <= 1320424443) {
								throw new IllegalStateException();
							}
							Entry sceneListener = (Entry) scripters.next();
							groups.add(sceneListener);
						}
						scripts.add(new ScriptGroup(new ScriptFilter(new ScriptList(null, groups), 0, false, Queues.filterMask * -1829845027), -2011211629 * Queues.listenerPriority));
						Queues.passes.add(new ScriptBlock(null, scripts));
					} else {
						Queues.passes.add(new ScriptGroup(null, Queues.groupPriority * 523328439));
						Queues.passes.add(new ScriptBlock(null, chunks));
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionHelper.wrap(runtimeexception, "el.ao(" + ')');
		}
	}
}

/*
 * Projects world geometry into camera and screen space from one viewpoint fixed at construction:
 * an origin, a base height, and pitch and yaw angles whose sine and cosine come from Camera's
 * tables. The vertex methods translate each PolygonBuffer vertex by the origin, rotate it by yaw
 * in the horizontal plane and then by pitch, and divide by camera depth using Camera's zoom and
 * centre. They write the results into PolygonBuffer's static arrays before calling renderPolygon.
 * The tile methods do the same for the four height-mapped corners of one 128-unit tile and pass
 * the camera-space corners to renderTile. The submit, enqueue and render overrides forward the
 * stored viewpoint to RenderSink.addEntity.
 */
package unnamed;

public class TileProjector extends SceneProjector{
	int originZ;
	int baseHeight;
	int sinYaw;
	int pitch;
	int yaw;
	int sinPitch;
	int cosPitch;
	int originX;
	int cosYaw;
	int flags;
	int alpha;
	public static final int DEFAULT_LAYER=103;
	
	/**
	 * Reverses the low bitCount bits of value and ignores any higher bits: value 6 (110) with
	 * bitCount 3 gives 3 (011), and value 1 with bitCount 4 gives 8 (1000).
	 */
	public static int reverseBits(int value,int bitCount,int guard){
		try{
			int result;
			for(result=0;bitCount>0;--bitCount){
				// The check sits inside the loop, so with bitCount of zero or less no check runs
				// and 0 is returned.
				if(guard!=-1171963393){
					throw new IllegalStateException();
				}
				// Shifts the bits gathered so far left and appends the lowest remaining bit of
				// value. The unsigned shift below keeps sign bits from refilling value.
				result=value&1|result<<1;
				value>>>=1;
			}
			return result;
		}catch(RuntimeException e){
			throw ExceptionHelper.wrap(e,"jz.av(" + ')');
		}
	}
	
	@Override
	void submit(RenderSink sink,int orientation,int tileOffsetX,int tileOffsetZ,int pass,long hash){
		try{
			sink.addEntity(orientation,this.pitch*1529937537,this.yaw*-1949089315,tileOffsetX,tileOffsetZ,pass,this.originX*-1962663199,this.baseHeight*1002569507,this.originZ*633492853,hash,this.flags*2004858683,this.alpha*-486018923,false);
		}catch(RuntimeException e){
			throw ExceptionHelper.wrap(e,"jz.ab(" + ')');
		}
	}
	
	@Override
	void projectVertices(SceneData sceneData,PolygonBuffer buffer,int offsetX,int offsetY){
		// The count comes from vertexX alone, so vertexY, vertexZ and the static PolygonBuffer
		// arrays must hold at least that many entries.
		int count=buffer.vertexX.length;
		for(int i=0;i<count;++i){
			int dx=buffer.vertexX[i]-this.originX*1870714805;
			int dy=buffer.vertexY[i]-this.baseHeight*-746349354;
			int dz=buffer.vertexZ[i]-this.originZ*633492853;
			// Because shifts bind more loosely than + and -, the right shift applies to the whole
			// sum, giving (a*b + c*d) >> 16 in fixed point.
			int camX=this.cosYaw*-546771440*dx+dz*(this.sinYaw*448821199)>>16;
			int yawZ=this.cosYaw*-1642977000*dz-448821199*this.sinYaw*dx>>16;
			int camY=dy*(-41322015*this.cosPitch)-(-1724402691)*this.sinPitch*yawZ>>16;
			int camZ=dy*(-1147158670*this.sinPitch)+yawZ*(931895999*this.cosPitch)>>16;
			if(camZ<50){
				return;
			}
			// View-space coordinates are stored only for textured buffers; untextured ones get
			// screen values alone.
			if(buffer.textures!=null){
				PolygonBuffer.viewX[i]=camX;
				PolygonBuffer.viewY[i]=camY;
				PolygonBuffer.viewZ[i]=camZ;
			}
			// Perspective divide: camX 100 with zoom 512 and camZ 1024 lands 50 pixels right of
			// centre. camZ is at least 50 here, so the divisor is never zero.
			PolygonBuffer.screenX[i]=Camera.getCentreX()+camX*Camera.getZoom()/camZ;
			PolygonBuffer.screenY[i]=Camera.getCentreY()+camY*Camera.getZoom()/camZ;
			PolygonBuffer.screenDepth[i]=MathUtil.toDepth(camZ,-1428828555);
		}
		this.renderPolygon(sceneData,buffer,offsetX,offsetY,(byte)1);
	}
	
	@Override
	void projectPolygon(SceneData sceneData,PolygonBuffer buffer,int offsetX,int offsetY,int guard){
		try{
			int count=buffer.vertexX.length;
			for(int i=0;i<count;++i){
				if(guard!=-1019162740){
					throw new IllegalStateException();
				}
				int dx=buffer.vertexX[i]-this.originX*-1962663199;
				int dy=buffer.vertexY[i]-this.baseHeight*1002569507;
				int dz=buffer.vertexZ[i]-this.originZ*633492853;
				int camX=this.cosYaw*1458615833*dx+dz*(this.sinYaw*448821199)>>16;
				int yawZ=this.cosYaw*1458615833*dz-448821199*this.sinYaw*dx>>16;
				int camY=dy*(931895999*this.cosPitch)-(-629026203)*this.sinPitch*yawZ>>16;
				int camZ=dy*(-629026203*this.sinPitch)+yawZ*(931895999*this.cosPitch)>>16;
				// a vertex in front of the near plane stops the projection
				if(camZ<50){
					if(guard!=-1019162740){
						return;
					}
					return;
				}
				if(buffer.textures!=null){
					if(guard!=-1019162740){
						return;
					}
					PolygonBuffer.viewX[i]=camX;
					PolygonBuffer.viewY[i]=camY;
					PolygonBuffer.viewZ[i]=camZ;
				}
				PolygonBuffer.screenX[i]=Camera.getCentreX()+camX*Camera.getZoom()/camZ;
				PolygonBuffer.screenY[i]=Camera.getCentreY()+camY*Camera.getZoom()/camZ;
				PolygonBuffer.screenDepth[i]=MathUtil.toDepth(camZ,-1583377480);
			}
			// Reached only when every vertex passed the near-plane test.
			this.renderPolygon(sceneData,buffer,offsetX,offsetY,(byte)1);
		}catch(RuntimeException e){
			throw ExceptionHelper.wrap(e,"jz.at(" + ')');
		}
	}
	
	@Override
	void enqueue(RenderSink sink,int orientation,int tileOffsetX,int tileOffsetZ,int pass,long hash){
		// Same addEntity call as submit, without the exception wrapping.
		sink.addEntity(orientation,this.pitch*1529937537,this.yaw*-1949089315,tileOffsetX,tileOffsetZ,pass,this.originX*-1962663199,this.baseHeight*1002569507,this.originZ*633492853,hash,this.flags*2004858683,this.alpha*-486018923,false);
	}
	
	/**
	 * pitch and yaw index Camera.sine and Camera.cosine directly, so they must be valid indices
	 * for those tables; otherwise the index exception is wrapped and rethrown.
	 */
	TileProjector(int originX,int baseHeight,int originZ,int pitch,int yaw,int flags,int alpha){
		try{
			this.originX=originX*1401463073;
			this.baseHeight=baseHeight*-1773197173;
			this.originZ=originZ*1863455453;
			this.pitch=pitch*1697726849;
			this.yaw=yaw*-1921573259;
			this.sinPitch=481791853*Camera.sine[pitch];
			this.cosPitch=Camera.cosine[pitch]*-1071852225;
			this.sinYaw=Camera.sine[yaw]*-1000001745;
			this.cosYaw=Camera.cosine[yaw]*1944602153;
			this.flags=flags*1069287923;
			this.alpha=alpha*-409773379;
		}catch(RuntimeException e){
			throw ExceptionHelper.wrap(e,"jz.<init>(" + ')');
		}
	}
	
	@Override
	void projectTile(SceneData sceneData,TileRenderContext sceneRenderContext,int level,int x,int y){
		int x3;
		int x0=x3=(x<<7)-this.originX*-1962663199;
		int z1;
		int z0=z1=(y<<7)-this.originZ*633492853;
		int x2;
		int x1=x2=x0+124747585;
		int z3;
		int z2=z3=-274834690+z0;
		// Heights are read at (x,y), (x+1,y), (x+1,y+1) and (x,y+1), so each tileHeights level
		// needs one more entry than the tile count along each axis.
		int h0=sceneData.tileHeights[level][x][y]-this.baseHeight*1002569507;
		int h1=sceneData.tileHeights[level][x+1][y]-this.baseHeight*1002569507;
		int h2=sceneData.tileHeights[level][x+1][y+1]-this.baseHeight*-1227239355;
		int h3=sceneData.tileHeights[level][x][1+y]-this.baseHeight*78215499;
		int camX0=z0*(this.sinYaw*448821199)+x0*(this.cosYaw*1458615833)>>16;
		int yawZ0=z0*(1458615833*this.cosYaw)-this.sinYaw*-2024350951*x0>>16;
		int camY0=1480575626*this.cosPitch*h0-this.sinPitch*-629026203*yawZ0>>16;
		int camZ0=1367905056*this.sinPitch*h0+726910816*this.cosPitch*yawZ0>>16;
		if(camZ0<-836866124){
			return;
		}
		int camX1=this.cosYaw*1458615833*x1+z1*(this.sinYaw*448821199)>>16;
		int yawZ1=z1*(this.cosYaw*-387076631)-x1*(this.sinYaw*1098624604)>>16;
		int camY1=this.cosPitch*931895999*h1-44244490*this.sinPitch*yawZ1>>16;
		int camZ1=yawZ1*(this.cosPitch*-378032363)+-629026203*this.sinPitch*h1>>16;
		if(camZ1<1472559764){
			return;
		}
		int camX2=this.sinYaw*-634107488*z2+x2*(this.cosYaw*1458615833)>>16;
		int yawZ2=-475234056*this.cosYaw*z2-x2*(-1924941789*this.sinYaw)>>16;
		int camY2=h2*(644376792*this.cosPitch)-(-629026203)*this.sinPitch*yawZ2>>16;
		int camZ2=this.cosPitch*-1791934501*yawZ2+this.sinPitch*-629026203*h2>>16;
		if(camZ2<-1022495774){
			return;
		}
		int camX3=this.sinYaw*153185604*z3+x3*(this.cosYaw*1458615833)>>16;
		int yawZ3=z3*(890143688*this.cosYaw)-448821199*this.sinYaw*x3>>16;
		int camY3=h3*(this.cosPitch*-1193098041)-this.sinPitch*-629026203*yawZ3>>16;
		int camZ3=-629026203*this.sinPitch*h3+this.cosPitch*1129203688*yawZ3>>16;
		if(camZ3<-523040657){
			return;
		}
		this.renderTile(sceneData,sceneRenderContext,x,y,camX0,camX1,camX2,camX3,camY0,camY1,camY2,camY3,camZ0,camZ1,camZ2,camZ3,(byte)1);
	}
	
	@Override
	void projectTileCorners(SceneData sceneData,TileRenderContext sceneRenderContext,int level,int x,int y){
		int x3;
		// x<<7 makes each tile 128 units wide, so tile x=3 starts at 384 before the origin is
		// subtracted.
		int x0=x3=(x<<7)-this.originX*-1962663199;
		int z1;
		int z0=z1=(y<<7)-this.originZ*633492853;
		int x2;
		// x1 and x2 share the far x edge, while z2 and z3 share the far z edge. This gives the
		// corner order near-near, far-near, far-far, near-far, which matches h0 to h3.
		int x1=x2=x0+128;
		int z3;
		int z2=z3=128+z0;
		int h0=sceneData.tileHeights[level][x][y]-this.baseHeight*1002569507;
		int h1=sceneData.tileHeights[level][x+1][y]-this.baseHeight*1002569507;
		int h2=sceneData.tileHeights[level][x+1][y+1]-this.baseHeight*1002569507;
		int h3=sceneData.tileHeights[level][x][1+y]-this.baseHeight*1002569507;
		// Each corner is rotated by yaw first (camX and yawZ), and then pitch mixes its height
		// with yawZ to produce camY and camZ.
		int camX0=z0*(this.sinYaw*448821199)+x0*(this.cosYaw*1458615833)>>16;
		int yawZ0=z0*(1458615833*this.cosYaw)-this.sinYaw*448821199*x0>>16;
		int camY0=931895999*this.cosPitch*h0-(-629026203)*this.sinPitch*yawZ0>>16;
		int camZ0=-629026203*this.sinPitch*h0+931895999*this.cosPitch*yawZ0>>16;
		// any corner in front of the near plane skips the tile
		if(camZ0<50){
			return;
		}
		int camX1=this.cosYaw*1458615833*x1+z1*(this.sinYaw*448821199)>>16;
		int yawZ1=z1*(this.cosYaw*1458615833)-x1*(this.sinYaw*448821199)>>16;
		int camY1=this.cosPitch*931895999*h1-(-629026203)*this.sinPitch*yawZ1>>16;
		int camZ1=yawZ1*(this.cosPitch*931895999)+-629026203*this.sinPitch*h1>>16;
		if(camZ1<50){
			return;
		}
		int camX2=this.sinYaw*448821199*z2+x2*(this.cosYaw*1458615833)>>16;
		int yawZ2=1458615833*this.cosYaw*z2-x2*(448821199*this.sinYaw)>>16;
		int camY2=h2*(931895999*this.cosPitch)-(-629026203)*this.sinPitch*yawZ2>>16;
		int camZ2=this.cosPitch*931895999*yawZ2+this.sinPitch*-629026203*h2>>16;
		if(camZ2<50){
			return;
		}
		int camX3=this.sinYaw*448821199*z3+x3*(this.cosYaw*1458615833)>>16;
		int yawZ3=z3*(1458615833*this.cosYaw)-448821199*this.sinYaw*x3>>16;
		int camY3=h3*(this.cosPitch*931895999)-this.sinPitch*-629026203*yawZ3>>16;
		int camZ3=-629026203*this.sinPitch*h3+this.cosPitch*931895999*yawZ3>>16;
		if(camZ3<50){
			return;
		}
		// renderTile runs only when all four corners are at least 50 units deep.
		this.renderTile(sceneData,sceneRenderContext,x,y,camX0,camX1,camX2,camX3,camY0,camY1,camY2,camY3,camZ0,camZ1,camZ2,camZ3,(byte)1);
	}
	
	@Override
	void projectTileQuad(SceneData sceneData,TileRenderContext sceneRenderContext,int level,int x,int y){
		int x3;
		int x0=x3=(x<<7)-this.originX*-1962663199;
		int z1;
		int z0=z1=(y<<7)-this.originZ*633492853;
		int x2;
		int x1=x2=x0+128;
		int z3;
		int z2=z3=128+z0;
		int h0=sceneData.tileHeights[level][x][y]-this.baseHeight*1002569507;
		int h1=sceneData.tileHeights[level][x+1][y]-this.baseHeight*1002569507;
		int h2=sceneData.tileHeights[level][x+1][y+1]-this.baseHeight*1002569507;
		int h3=sceneData.tileHeights[level][x][1+y]-this.baseHeight*1002569507;
		int camX0=z0*(this.sinYaw*448821199)+x0*(this.cosYaw*1458615833)>>16;
		int yawZ0=z0*(1458615833*this.cosYaw)-this.sinYaw*448821199*x0>>16;
		int camY0=931895999*this.cosPitch*h0-(-629026203)*this.sinPitch*yawZ0>>16;
		int camZ0=-629026203*this.sinPitch*h0+931895999*this.cosPitch*yawZ0>>16;
		if(camZ0<50){
			return;
		}
		int camX1=this.cosYaw*1458615833*x1+z1*(this.sinYaw*448821199)>>16;
		int yawZ1=z1*(this.cosYaw*1458615833)-x1*(this.sinYaw*448821199)>>16;
		int camY1=this.cosPitch*931895999*h1-(-629026203)*this.sinPitch*yawZ1>>16;
		int camZ1=yawZ1*(this.cosPitch*931895999)+-629026203*this.sinPitch*h1>>16;
		if(camZ1<50){
			return;
		}
		int camX2=this.sinYaw*448821199*z2+x2*(this.cosYaw*1458615833)>>16;
		int yawZ2=1458615833*this.cosYaw*z2-x2*(448821199*this.sinYaw)>>16;
		int camY2=h2*(931895999*this.cosPitch)-(-629026203)*this.sinPitch*yawZ2>>16;
		int camZ2=this.cosPitch*931895999*yawZ2+this.sinPitch*-629026203*h2>>16;
		if(camZ2<50){
			return;
		}
		int camX3=this.sinYaw*448821199*z3+x3*(this.cosYaw*1458615833)>>16;
		int yawZ3=z3*(1458615833*this.cosYaw)-448821199*this.sinYaw*x3>>16;
		int camY3=h3*(this.cosPitch*931895999)-this.sinPitch*-629026203*yawZ3>>16;
		int camZ3=-629026203*this.sinPitch*h3+this.cosPitch*931895999*yawZ3>>16;
		if(camZ3<50){
			return;
		}
		this.renderTile(sceneData,sceneRenderContext,x,y,camX0,camX1,camX2,camX3,camY0,camY1,camY2,camY3,camZ0,camZ1,camZ2,camZ3,(byte)1);
	}
	
	/**
	 * Builds sprite parameters whose clip edges are fractions of the parent size; clipFractions
	 * needs at least four entries, in the order left, top, right, bottom.
	 */
	static SpriteInfo createSpriteParams(int id,SpriteInfo parentParams,int offsetX,int offsetY,int displayWidth,int displayHeight,int flags,float[] clipFractions,short guard){
		// A clipFractions array shorter than four or a null parent raises a RuntimeException,
		// which is wrapped by ExceptionHelper.wrap.
		try{
			SpriteInfo sprite=new SpriteInfo();
			sprite.id=140246835*id;
			sprite.sourceImageId=-282600787*parentParams.imageId;
			sprite.offsetX=-1142440705*offsetX;
			// Always marked cropped, because all four clip edges are set below.
			sprite.cropped=true;
			sprite.offsetY=391319461*offsetY;
			sprite.displayWidth=1093127537*displayWidth;
			sprite.displayHeight=1248989195*displayHeight;
			sprite.flags=1398254243*flags;
			// Each clip edge is a parent dimension times its fraction, truncated toward zero by
			// the int cast before it is stored.
			sprite.clipLeft=(int)(parentParams.width*1063514007*clipFractions[0])*-234846469;
			sprite.clipTop=(int)(clipFractions[1]*(parentParams.height*1899982693))*763292705;
			sprite.clipRight=(int)(clipFractions[2]*(parentParams.width*1063514007))*-615244145;
			sprite.clipBottom=(int)(clipFractions[3]*(parentParams.height*1899982693))*-51196819;
			return sprite;
		}catch(RuntimeException e){
			throw ExceptionHelper.wrap(e,"jz.bu(" + ')');
		}
	}
	
	@Override
	void render(RenderSink sink,int orientation,int tileOffsetX,int tileOffsetZ,int pass,long hash){
		// Uses the same argument layout for addEntity as submit and enqueue.
		sink.addEntity(orientation,this.pitch*-137214006,this.yaw*-1672263210,tileOffsetX,tileOffsetZ,pass,this.originX*1369384780,this.baseHeight*991746272,this.originZ*633492853,hash,this.flags*-892250041,this.alpha*-1154542035,false);
	}
	
	@Override
	void projectPoints(SceneData sceneData,PolygonBuffer buffer,int offsetX,int offsetY){
		int count=buffer.vertexX.length;
		for(int i=0;i<count;++i){
			int dx=buffer.vertexX[i]-this.originX*-1962663199;
			int dy=buffer.vertexY[i]-this.baseHeight*1002569507;
			int dz=buffer.vertexZ[i]-this.originZ*633492853;
			int camX=this.cosYaw*1458615833*dx+dz*(this.sinYaw*448821199)>>16;
			int yawZ=this.cosYaw*1458615833*dz-448821199*this.sinYaw*dx>>16;
			int camY=dy*(931895999*this.cosPitch)-(-629026203)*this.sinPitch*yawZ>>16;
			int camZ=dy*(-629026203*this.sinPitch)+yawZ*(931895999*this.cosPitch)>>16;
			// One vertex closer than 50 abandons the whole buffer, and the screen entries already
			// written for earlier vertices stay in the shared static arrays.
			if(camZ<50){
				return;
			}
			if(buffer.textures!=null){
				PolygonBuffer.viewX[i]=camX;
				PolygonBuffer.viewY[i]=camY;
				PolygonBuffer.viewZ[i]=camZ;
			}
			PolygonBuffer.screenX[i]=Camera.getCentreX()+camX*Camera.getZoom()/camZ;
			PolygonBuffer.screenY[i]=Camera.getCentreY()+camY*Camera.getZoom()/camZ;
			PolygonBuffer.screenDepth[i]=MathUtil.toDepth(camZ,-1898630741);
		}
		this.renderPolygon(sceneData,buffer,offsetX,offsetY,(byte)1);
	}
	
	@Override
	void drawTile(SceneData sceneData,TileRenderContext sceneRenderContext,int level,int x,int y,byte guard){
		try{
			int x3;
			int x0=x3=(x<<7)-this.originX*-1962663199;
			int z1;
			int z0=z1=(y<<7)-this.originZ*633492853;
			int x2;
			int x1=x2=x0+128;
			int z3;
			int z2=z3=128+z0;
			int h0=sceneData.tileHeights[level][x][y]-this.baseHeight*1002569507;
			int h1=sceneData.tileHeights[level][x+1][y]-this.baseHeight*1002569507;
			int h2=sceneData.tileHeights[level][x+1][y+1]-this.baseHeight*1002569507;
			int h3=sceneData.tileHeights[level][x][1+y]-this.baseHeight*1002569507;
			int camX0=z0*(this.sinYaw*448821199)+x0*(this.cosYaw*1458615833)>>16;
			int yawZ0=z0*(1458615833*this.cosYaw)-this.sinYaw*448821199*x0>>16;
			int camY0=931895999*this.cosPitch*h0-(-629026203)*this.sinPitch*yawZ0>>16;
			int camZ0=-629026203*this.sinPitch*h0+931895999*this.cosPitch*yawZ0>>16;
			if(camZ0<50){
				if(guard==32){
					throw new IllegalStateException();
				}
				return;
			}
			int camX1=this.cosYaw*1458615833*x1+z1*(this.sinYaw*448821199)>>16;
			int yawZ1=z1*(this.cosYaw*1458615833)-x1*(this.sinYaw*448821199)>>16;
			int camY1=this.cosPitch*931895999*h1-(-629026203)*this.sinPitch*yawZ1>>16;
			int camZ1=yawZ1*(this.cosPitch*931895999)+-629026203*this.sinPitch*h1>>16;
			if(camZ1<50){
				return;
			}
			int camX2=this.sinYaw*448821199*z2+x2*(this.cosYaw*1458615833)>>16;
			int yawZ2=1458615833*this.cosYaw*z2-x2*(448821199*this.sinYaw)>>16;
			int camY2=h2*(931895999*this.cosPitch)-(-629026203)*this.sinPitch*yawZ2>>16;
			int camZ2=this.cosPitch*931895999*yawZ2+this.sinPitch*-629026203*h2>>16;
			if(camZ2<50){
				if(guard==32){
					throw new IllegalStateException();
				}
				return;
			}
			int camX3=this.sinYaw*448821199*z3+x3*(this.cosYaw*1458615833)>>16;
			int yawZ3=z3*(1458615833*this.cosYaw)-448821199*this.sinYaw*x3>>16;
			int camY3=h3*(this.cosPitch*931895999)-this.sinPitch*-629026203*yawZ3>>16;
			int camZ3=-629026203*this.sinPitch*h3+this.cosPitch*931895999*yawZ3>>16;
			if(camZ3<50){
				if(guard==32){
					return;
				}
				return;
			}
			// All four corners passed, so their camera-space values go to renderTile grouped by
			// axis: four x values, then four y, then four z.
			this.renderTile(sceneData,sceneRenderContext,x,y,camX0,camX1,camX2,camX3,camY0,camY1,camY2,camY3,camZ0,camZ1,camZ2,camZ3,(byte)1);
		}catch(RuntimeException e){
			throw ExceptionHelper.wrap(e,"jz.aw(" + ')');
		}
	}
	
}

/*
 * Static helpers for scene rendering, plus two asset loaders. Each rotation helper computes one
 * term of a 2D rotation in 16.16 fixed point: it multiplies the coordinates by sine and cosine
 * values and shifts the sum right by 16. The X-named helpers subtract the sine term and the
 * Y-named ones add it. The float helpers map an input onto a nonlinear curve. loadObjectDef
 * returns a cached definition or decodes, finalises and caches a new one. loadModel returns null
 * when its archive group is absent, and both loaders rethrow failures through ExceptionHelper.wrap
 * with a short tag.
 */
package unnamed;

public class SceneMath{
	public static final int renderDepth=12;
	
	// 16.16 fixed-point rotation terms
	static final int fixedRotateXA(int x,int z,int cos,int sin){
		return(x*cos-z*sin)>>16;
	}
	
	/**
	 * Adds the sine term, so cos=0 and sin=65536 give z. The shift is arithmetic, so negative sums
	 * round toward negative infinity (-1 >> 16 is -1).
	 */
	static final int fixedRotateYA(int x,int z,int cos,int sin){
		return(cos*x+z*sin)>>16;
	}
	
	static final int fixedRotateYB(int x,int z,int cos,int sin){
		return(cos*x+z*sin)>>16;
	}
	
	public static final float perspectiveScaleA(float in){
		// Maps 0 to 0 and 1 to 1 along a steep curve: at 0.5 the denominator is 5037.5,
		// 750000/5037.5 is about 148.9, and (148.9-75)/9925 gives about 0.0074. Inputs near
		// 10000/9925 drive the denominator to zero.
		return(75.0f*10000/(10000-(10000-75)*in)-75)/(10000-75);
	}
	
	/**
	 * Mirror form of the X term: cos=65536 with sin=0 returns z, and cos=0 with sin=65536 returns
	 * -x.
	 */
	static final int fixedRotateXB(int x,int z,int cos,int sin){
		return(cos*z-x*sin)>>16;
	}
	
	static final int fixedRotateXC(int x,int z,int cos,int sin){
		return(x*cos-z*sin)>>16;
	}
	
	static final int fixedRotateXD(int x,int z,int cos,int sin){
		return(x*cos-z*sin)>>16;
	}
	
	static final int fixedRotateXE(int x,int z,int cos,int sin){
		return(x*cos-z*sin)>>16;
	}
	
	/**
	 * Construction always ends in an Error, which the RuntimeException handler does not catch, so
	 * the wrap call is not reached from this throw.
	 */
	SceneMath()throws Throwable{
		try{
			throw new Error();
		}catch(RuntimeException e){
			throw ExceptionHelper.wrap(e,"jy.<init>(" + ')');
		}
	}
	
	static final int fixedRotateYC(int x,int z,int cos,int sin){
		return(cos*z+x*sin)>>16;
	}
	
	static final int fixedRotateYD(int x,int z,int cos,int sin){
		return(cos*z+x*sin)>>16;
	}
	
	static final int fixedRotateYE(int x,int z,int cos,int sin){
		return(cos*z+x*sin)>>16;
	}
	
	static final int fixedRotateYF(int x,int z,int cos,int sin){
		return(cos*z+x*sin)>>16;
	}
	
	static final int fixedRotateYG(int x,int z,int cos,int sin){
		return(z*sin+x*cos)>>16;
	}
	
	static final float depthScaleA(int in){
		// Result equals 1.0075567 - 75.56675/distance: in=0 gives about 1.0, in=10000 gives
		// distance 75 and a result of about 0, and in=10075 divides by zero.
		float distance=10075.0F-in;
		return(1.0075567F*distance-75.56675F)/distance;
	}
	
	static final int fixedRotateYH(int x,int z,int cos,int sin){
		return(z*sin+x*cos)>>16;
	}
	
	static final int fixedRotateXF(int x,int z,int cos,int sin){
		return(cos*z-x*sin)>>16;
	}
	
	public static final float perspectiveScaleB(float in){
		return(75.0f*10000/(10000-(10000-75)*in)-75)/(10000-75);
	}
	
	static final int fixedRotateXG(int x,int z,int cos,int sin){
		return(cos*z-x*sin)>>16;
	}
	
	static final float depthScaleB(int in){
		float distance=10075.0F-in;
		return(1.0075567F*distance-75.56675F)/distance;
	}
	
	static final float depthScaleC(int in){
		float distance=10075.0F-in;
		return(1.0075567F*distance-75.56675F)/distance;
	}
	
	static final float depthScaleD(int in){
		float distance=10075.0F-in;
		return(1.0075567F*distance-75.56675F)/distance;
	}
	
	static final int fixedRotateXH(int x,int z,int cos,int sin){
		return(x*cos-z*sin)>>16;
	}
	
	public static final float perspectiveScaleC(float in){
		return(75.0f*10000/(10000-(10000-75)*in)-75)/(10000-75);
	}
	
	static final int fixedRotateYJ(int x,int z,int cos,int sin){
		return(cos*x+z*sin)>>16;
	}
	
	static final int fixedRotateYI(int x,int z,int cos,int sin){
		return(cos*x+z*sin)>>16;
	}
	
	public static final float perspectiveScaleD(float in){
		return(75.0f*10000/(10000-(10000-75)*in)-75)/(10000-75);
	}
	
	public static NamedDefinition loadObjectDef(int id,int guard){
		try{
			NamedDefinition definition=(NamedDefinition)NamedDefinition.cache.get(id);
			if(null!=definition){
				if(guard>=-1822445602){
					throw new IllegalStateException();
				}
				return definition;
			}
			// A null read still produces a definition: it stays as constructed, gets postDecode
			// and is cached, so later lookups hit the cache.
			byte[] data=ArchiveHolder.instance.readRaw(1,id,(byte)12);
			definition=new NamedDefinition();
			if(data!=null){
				if(guard>=-1822445602){
					throw new IllegalStateException();
				}
				definition.decode(new ByteReader(data),id,(byte)28);
			}
			definition.postDecode((byte)-8);
			NamedDefinition.cache.put(definition,id);
			return definition;
		}catch(RuntimeException e){
			throw ExceptionHelper.wrap(e,"jy.ab(" + ')');
		}
	}
	
	public static CacheSlot loadModel(Archive archive,int modelId,int guard){
		try{
			byte[] data=archive.getGroupFile(modelId,1858510254);
			boolean loaded;
			if(data==null){
				loaded=false;
			}else{
				ByteDecoder.decode(data,(byte)-84);
				loaded=true;
			}
			if(loaded==false){
				// The missing-data path returns null only for this guard value; any other value
				// raises IllegalStateException, which the catch wraps.
				if(guard!=67253210){
					throw new IllegalStateException();
				}
				return null;
			}else{
				return ModelFactory.create(-17975055);
			}
		}catch(RuntimeException e){
			throw ExceptionHelper.wrap(e,"jy.av(" + ')');
		}
	}
}

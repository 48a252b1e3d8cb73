/*
 * A full-screen Android view for a balloon-popping game that keeps all its state in fields shared
 * by three Handler loops, onDraw and onTouchEvent. setDrawable must run first: it renders every
 * resource into a bitmap sized for gameWidth, then calls setInitial, which builds the balloons,
 * animals, clouds, sun, rainbow and timer. SenderRunnable launches hidden balloons at random
 * intervals and sets the special-balloon flags. AnimateRunnable advances every object and requests
 * a redraw, and onDraw paints the scene and schedules the next AnimateRunnable, so each frame is
 * one update followed by one draw. Taps pop balloons into splats, animals or star bursts.
 */
package com.dalranor.animalballoonpop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * Implements Visibility_Listener so each Ground_Animal_Drawable, which gets this view in its
 * constructor, can report back through onMovedComplete.
 */
public class BubblePlayView extends View implements Visibility_Listener{
	/**
	 * Active explosion groups. AnimateRunnable advances them and drops destroyed ones, and onDraw
	 * paints each particle.
	 */
	ArrayList<Crackers> crackers;
	/**
	 * Ids of launched animals in launch order. onDraw paints them in this order, so later entries
	 * appear on top, and touch handling scans it backwards so the topmost animal gets the tap.
	 */
	ArrayList<Integer> animalStack;
	ArrayList<Splat> splats ;
	/**
	 * One flag per ground animal, indexed by animal id 0..5. It is true while a tap effect is
	 * running on that animal.
	 */
	ArrayList<Boolean> animalAnimating;
	Rainbow_drawable rainbow;
	DayTimer timer;
	Context mContext;
	/**
	 * Created in onAttachedToWindow and cleared in onDetachedFromWindow; each one drives one
	 * self-contained loop.
	 */
	Handler animateController,senderController,rainbowController;
	Drawables groundDrawable;
	Drawables[] cloudDrawable;
	Sun_Drawable sunDrawable,moonDrawable;
	/**
	 * startHe is the y of the ground's top edge and endHe the span below it in which launched
	 * animals land (see setInitial).
	 */
	int gameWidth,gameHeight,animalImageMargin,endHe,startHe;
	int skyColor;
	ArrayList<cloud_drawable> clouds;
	ArrayList<Bubble> bubbles;
	/**
	 * availWidth is the largest left x that keeps a balloon fully on screen, rWidth the balloon
	 * width, and sHeight the start top below the bottom edge.
	 */
	private int availWidth,rWidth,sHeight ;
	ArrayList<Bitmap> cat,dog,frog,fox,koala,yellowDuck,birda,birdb,bfly,duck;
	Bitmap groundBitmap,sunBitmap,moonBitmap,rainbowBitmap,cloudBitmap[],sCloudBitmap[],heartBalloonBitmap,starBalloonBitmap,stripeBalloonBitmap;
	Bitmap[] balloonBitmaps,starBitmap;
	MainActivity mActivity;
	Bitmap verticalBalloonBitmap,splashBitmap,heartSplashBitmap;
	/**
	 * Six balloon looks; setInitial creates twice this many regular Bubble objects, cycling
	 * through these bitmaps.
	 */
	int[] balloonids = {R.drawable.balloon1,R.drawable.balloon2,R.drawable.balloon3,R.drawable.balloon4,R.drawable.balloon5,R.drawable.balloon7},
	starids = {R.drawable.star1,R.drawable.star2,R.drawable.star3,R.drawable.star4,R.drawable.star5,R.drawable.star6},
			birdaIds = {R.drawable.bird1a,R.drawable.bird1b,R.drawable.bird1c,R.drawable.bird1d,R.drawable.bird1e,R.drawable.bird1d,R.drawable.bird1c,R.drawable.bird1b},
			birdbIds = {R.drawable.birdnew1,R.drawable.birdnew2,R.drawable.birdnew3,R.drawable.birdnew4,R.drawable.birdnew3,R.drawable.birdnew2},
			bflyIds = {R.drawable.bfly1,R.drawable.bfly2,R.drawable.bfly3,R.drawable.bfly4,R.drawable.bfly3,R.drawable.bfly2},
			duckIds = {R.drawable.duck1,R.drawable.duck2,R.drawable.duck3,R.drawable.duck4,R.drawable.duck5,R.drawable.duck6,R.drawable.duck7,R.drawable.duck8,R.drawable.duck7,R.drawable.duck6,R.drawable.duck5,R.drawable.duck4,R.drawable.duck3,R.drawable.duck2};
/**
 * Each ground animal has two images: index 0 is drawn rotated on top, index 1 is drawn beneath it
 * (see onDraw).
 */
int[]			catIds = {R.drawable.catface,R.drawable.catbody};
int[]			dogIds = {R.drawable.doghead,R.drawable.dogbody};
int[]			frogIds = {R.drawable.froghead,R.drawable.frogbody};
int[]			foxIds = {R.drawable.foxhead,R.drawable.foxbody};
int[]			koalaIds = {R.drawable.koalahead,R.drawable.koalabody};
int[]			yellowDuckIds = {R.drawable.landduckhead,R.drawable.landduckbody};
/**
 * Animal ids below this value are the two-part ground animals that take tap effects; it also
 * matches the six entries put into animalAnimating.
 */
final int ANIMAL_SIZE = 6;
	Random randy =  new Random();
	/**
	 * imageResizingFactor maps resource pixels to screen pixels. bubbleScale sets how much a
	 * tapped cloud grows in onDraw.
	 */
	float imageResizingFactor,bubbleScale = 0.5f;
	/**
	 * Launches one hidden regular balloon per run, then reschedules itself, so balloons appear at
	 * random times while the view is attached.
	 */
	Runnable SenderRunnable = new Runnable(){

		@Override
		public void run() {
			// The cap equals the number of regular Bubble objects, so nothing is tried once every
			// balloon is already rising.
			if(currentRunningItems < balloonBitmaps.length*2){
				int i = 0,z;
				// Starting with i = 0 and testing i <= bubbles.size() after the increment gives up
				// to 13 random picks for 12 balloons. If every pick hits a visible balloon, this
				// run launches nothing.
				do{
					i++;
					z = randy.nextInt(balloonBitmaps.length*2);
					// Only a hidden balloon is launched. A visible one is skipped so a balloon
					// that is still rising is never restarted.
					if(!bubbles.get(z).visible ){
						bubbles.get(z).visible = true;
						currentRunningItems++;
						totalBalloon++;
						starCount++;
						rareBalloonCount++;
						// Each launch counts toward all three special balloons, but the breaks
						// allow at most one special per launch, with priority heart, then star,
						// then rare. With totalBalloon reset to 0, the heart appears on the 16th
						// following launch.
						if(totalBalloon > 15 ){
							heart = true;
							totalBalloon = 0;
							break;
						}
						 if(starCount > Appplication_Constants.NUMBER_BALLOON_BEFORE_STAR ){
							//means time to show star 
							star = true;
							starCount = 0;
							break;
						}
						 // A rare balloon is split evenly: nextInt(2) returning 1 picks the stripe
						 // balloon and 0 picks the vertical one.
						 if(rareBalloonCount > Appplication_Constants.NUMBER_BALLOON_BEFORE_RARE_BALLOON){
								rareBalloonCount = 0;
								//pick one of the two rare balloons
								int p = randy.nextInt(2);
								if(p == 1 ){
									stripe = true;
								}else{
									vertical = true;
								}
								 
						}
							 
						// Stop after the first successful launch, so each run adds at most one
						// balloon.
						break;
					}
				}while(i <= bubbles.size());
				
			}
			// Next launch after 500 to 1899 ms, because nextInt(1400) returns 0..1399.
			senderController.postDelayed(SenderRunnable, randy.nextInt(1400) + 500);
		}};
		/**
		 * Every RainbowIntervalMillis, re-starts the rainbow animation, but only while DayTimer
		 * reports day.
		 */
		Runnable RainbowRunnable = new Runnable(){

			@Override
			public void run() {
				if(DayTimer.DayNight)
				rainbow.initialize();
				rainbowController.postDelayed(RainbowRunnable, Appplication_Constants.RainbowIntervalMillis);
			}};
		/**
		 * One animation tick. It does not reschedule itself: onDraw posts it again, so the loop
		 * continues only while postInvalidate leads to draws.
		 */
		Runnable AnimateRunnable = new Runnable(){

			@Override
			public void run() {
				timer.updateColor();
				int i;
				// Splats whose getDispatched() returns true are dropped here. onDraw paints the
				// rest centred on their balloon rect.
				for(i = 0 ; i < splats.size() ; i++){
					if(splats.get(i).getDispatched()){
						splats.remove(i);
					}
				}
				for(i  = 0;i < bubbles.size(); i++){
					if(bubbles.get(i).visible  ){
						// update returns true once the balloon has finished its rise. The balloon
						// is then parked below the screen, hidden, and freed for SenderRunnable by
						// lowering the running count.
						if(bubbles.get(i).update(yIncrement)){
							//return to original position
								resetBalloon(i);
							currentRunningItems--;
						}
					}
				}
				// A tap on the sun sets sunAnimate. It stays set until updateAngle reports that
				// the spin has finished.
				if(sunAnimate){
					if(sunOrMoon)
					{
						if(sunDrawable.updateAngle()){
							sunAnimate = false;
						}
					}else{
						if(moonDrawable.updateAngle()){
							sunAnimate = false;
						}
					}
				}
				for(i = 0;i < animals.size(); i++)
					if(animals.get(i).visible){
						animals.get(i).update();
					}
				// Walking backwards lets animalStack.remove(i) run inside the loop without
				// skipping the entry that shifts into slot i.
				for(i = animalStack.size() - 1; i >= 0; i--){
					if(animalStack.get(i) < ANIMAL_SIZE ){
						// When the tap effect finishes, setEffect is called and the flag is
						// cleared so the effect can be triggered again.
						if(animalAnimating.get(animalStack.get(i))){
							if(animals.get(animalStack.get(i)).updateEffect()){
								animals.get(animalStack.get(i)).setEffect();
								animalAnimating.set(animalStack.get(i), false);
							}
						}
						// Hidden ground animals leave the stack, which also stops onDraw and the
						// touch test from looking at them.
						if(!animals.get(animalStack.get(i)).visible){
							animalStack.remove(i);
						}
						
					}
				}
				for(i = 0;i < clouds.size(); i++){
					clouds.get(i).update();
				}
				if(rainbow.visible)
					rainbow.update();
				// The first pass advances live explosions and marks destroyed ones; the second
				// removes the marked ones from the end backwards so the indices in remover still
				// match the list.
				boolean[] remover = new boolean[crackers.size()];
				for(i = 0 ; i < crackers.size(); i++){
					if(!crackers.get(i).destroyed){
						remover[i] = false;
						crackers.get(i).setNewValues();
					}else{
						remover[i] = true;
					}
				}
				for(i = remover.length - 1;i >= 0; i--){
					if(remover[i]){
						// Guards against the list having shrunk below the marked index before
						// removal.
						if(crackers.size() > i)
						crackers.remove(i);
					}
				}
				// A special balloon moves only while its flag is set. When its rise ends, it is
				// parked and its flag cleared, which also stops onDraw from painting it.
				if(heart)
				if(heartBalloon.update(yIncrement)){
					//return to original position
						resetHeartBalloon();
					heart = false;
				}
				if(star)
				if(starBalloon.update(yIncrement)){
					//return to original position
						resetStarBalloon();
					star = false;
				}
				if(stripe)
					if(stripeBalloon.update(yIncrement)){
						//return to original position
							resetStripeBalloon();
						stripe = false;
					}
				if(vertical)
					if(verticalBalloon.update(yIncrement)){
						//return to original position
							resetVerticalBalloon();
						vertical = false;
					}
				// Asks for a redraw from this Handler callback; the resulting onDraw posts the
				// next tick.
				postInvalidate();
			}};
			/**
			 * The four special balloons. Their flags decide whether they move and are drawn.
			 */
			Bubble heartBalloon,starBalloon,stripeBalloon,verticalBalloon;
			/**
			 * Set by SenderRunnable to show a special balloon, and cleared when it is popped or
			 * leaves the screen.
			 */
			boolean heart,star,stripe,vertical;
	/**
	 * Launch counter for the rare stripe and vertical balloons, compared against
	 * NUMBER_BALLOON_BEFORE_RARE_BALLOON.
	 */
	int rareBalloonCount;
			Paint mPaint,rainbowPaint,ePaint;
			ArrayList<Integer> itemQueue;
			/**
			 * currentRunningItems counts launched balloons against the cap in SenderRunnable.
			 * yIncrement is the pixels a balloon rises per tick. starCount counts launches toward
			 * the star balloon.
			 */
			int currentRunningItems,yIncrement,starCount;
			public boolean started;
			/**
			 * sunOrMoon selects which drawable AnimateRunnable spins, and sunAnimate is true while
			 * a spin is running.
			 */
			boolean sunOrMoon,sunAnimate;
			int sunPosLeft,sunPosTop;
			Matrix transMatrix;
			int currentAnimals;
			int totalBalloon;
			/**
			 * Counts taps that rolled the fox and skipped it; the fox is allowed only after
			 * FOX_FREQUENCY_FACTOR such skips.
			 */
			int fox_factor;
			
	/**
	 * Stores the play area size and zeroes the counters. Bitmaps and scene objects are not built
	 * here; setDrawable must be called before the view's loops run.
	 */
	public BubblePlayView(Context c,int gameWidth,int gameHeight) {
		super(c);
		this.gameWidth = gameWidth;
		this.gameHeight= gameHeight;
		this.mContext = c;
		// The cast requires the hosting Context to be MainActivity; sounds are played through it.
		mActivity = (MainActivity) mContext;
		itemQueue =new ArrayList<Integer>();
		mPaint = new Paint();
		rainbowPaint = new Paint();
		ePaint = new Paint();
		currentRunningItems = 0;
		starCount = 0;
		// Integer division: with a height of 1280 and a progress value of 200, each tick lifts a
		// balloon by 6 pixels.
		yIncrement = this.gameHeight/Appplication_Constants.yIncrementProgress;
		started = false;
		sunOrMoon = true ;
		sunAnimate = false;
		transMatrix = new Matrix();
		currentAnimals = 0;
		animalAnimating = new ArrayList<Boolean>();
		totalBalloon = 0;
		heart = false;
		fox_factor = 0;
	}
	/**
	 * The no-argument Handler binds to the calling thread's looper, here the UI thread. So all
	 * three loops, onDraw and onTouchEvent run on one thread and share fields without locking.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		senderController = new Handler();
		animateController = new Handler();
		rainbowController = new Handler();
		// Balloon launching and animation start at once, while the first rainbow waits one full
		// interval.
		senderController.post(SenderRunnable);
		animateController.post(AnimateRunnable);
		rainbowController.postDelayed(RainbowRunnable, Appplication_Constants.RainbowIntervalMillis);
	}
	/**
	 * Removes pending callbacks so no loop keeps running against a view that is no longer
	 * attached.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		animateController.removeCallbacks(AnimateRunnable);
		senderController.removeCallbacks(SenderRunnable);
		rainbowController.removeCallbacks(RainbowRunnable);
		animateController  = null;
		senderController = null;
		rainbowController = null;
	}
	ArrayList<Ground_Animal_Drawable> animals;
	/**
	 * Builds the scene objects from the bitmaps made in setDrawable, so it depends on those being
	 * loaded first.
	 */
	private void setInitial() {
		//set ground bitmap
		sunPosLeft = (int) (gameWidth*Appplication_Constants.sunPosLeftFactor); 
		sunPosTop = (int) (gameHeight*Appplication_Constants.sunPosTopFactor);
		// Places the ground flush with the bottom of the play area.
		groundDrawable = new Drawables(gameHeight - groundBitmap.getHeight(), 0, groundBitmap);
		sunDrawable = new Sun_Drawable(sunBitmap, new Rect(sunPosLeft, sunPosTop, sunPosLeft + sunBitmap.getWidth(), sunPosTop + sunBitmap.getHeight()), 18);
		// The moon uses the sun bitmap's size for its rect, so both sit in the same spot.
		moonDrawable = new Sun_Drawable(moonBitmap, new Rect(sunPosLeft, sunPosTop, sunPosLeft + sunBitmap.getWidth(), sunPosTop + sunBitmap.getHeight()), 18);
		//initialize bubbles
		bubbles = new ArrayList<Bubble>();
		// Random x values are drawn from [0, availWidth), so the balloon bitmap must be narrower
		// than gameWidth; Random.nextInt throws for a bound of zero or less.
		availWidth = gameWidth - balloonBitmaps[0].getWidth();
		rWidth = balloonBitmaps[0].getWidth();
		// A balloon whose top is at gameHeight plus its own height starts fully below the visible
		// area and rises into view.
		sHeight = gameHeight + balloonBitmaps[0].getHeight() ;
		int z = 0;
		startHe = gameHeight - groundBitmap.getHeight();
		// Landing span: ground height minus the dog's two image heights minus a margin of 100. For
		// example, a ground of 300 and dog images of 80 and 100 give endHe = 20, so animals land
		// between startHe and startHe + 19.
		endHe = groundBitmap.getHeight() - (dog.get(0).getHeight() + dog.get(1).getHeight() ) - 100 ;
		// Clamped to 1 because endHe is passed to randy.nextInt, which needs a positive bound.
		if(endHe < 1)
			endHe = 1;
		// With six bitmaps this creates 12 hidden balloons. i % length gives each look two
		// balloons, each at its own random x.
		for(int i = 0  ; i < balloonBitmaps.length*2 ; i++)
		{
			z = randy.nextInt(availWidth);
			bubbles.add(new Bubble(balloonBitmaps[i%balloonBitmaps.length], new Rect(z, sHeight, z + rWidth , sHeight + balloonBitmaps[0].getHeight()),false));
		}
		// The special balloons reuse the x of the last regular balloon; their reset methods pick a
		// fresh random x later.
		heartBalloon = new Bubble(heartBalloonBitmap, new Rect(z, sHeight, z + rWidth , sHeight + heartBalloonBitmap.getHeight()),false);
		starBalloon = new Bubble(starBalloonBitmap, new Rect(z, sHeight, z + rWidth , sHeight + starBalloonBitmap.getHeight()),false);
		sHeight = gameHeight + stripeBalloonBitmap.getHeight() ;
		stripeBalloon = new Bubble(stripeBalloonBitmap, new Rect(z, sHeight, z + rWidth , sHeight + stripeBalloonBitmap.getHeight()),false);
		// sHeight is left at the vertical balloon's value, and every reset method uses it as the
		// start top from here on.
		sHeight = gameHeight + verticalBalloonBitmap.getHeight() ;
		verticalBalloon = new Bubble(verticalBalloonBitmap, new Rect(z, sHeight, z + rWidth , sHeight + verticalBalloonBitmap.getHeight()),false);
		// One percent of the width, at least 1 pixel per tick; a 720-pixel width gives a speed of
		// 7.
		int animalSpeed = gameWidth*1/ 100;
		if(animalSpeed < 1)
			animalSpeed = 1;
		animals = new ArrayList<Ground_Animal_Drawable>();
		
		// Ids 0..5 are built with true (two-part ground animals). Ids 6..10 are built with false
		// and drawn as single-frame fliers; ids 9 and 10 share the duck frames.
		animals.add(new Ground_Animal_Drawable(0, cat, 18, animalSpeed, this, true,gameWidth));
		animals.add(new Ground_Animal_Drawable(1, dog, 18, animalSpeed, this, true,gameWidth));
		animals.add(new Ground_Animal_Drawable(2, frog, 18, animalSpeed, this, true,gameWidth));
		animals.add(new Ground_Animal_Drawable(3, fox, 18, animalSpeed, this, true,gameWidth));
		animals.add(new Ground_Animal_Drawable(4, koala, 18, animalSpeed, this, true,gameWidth));
		animals.add(new Ground_Animal_Drawable(5, yellowDuck, 18, animalSpeed, this, true,gameWidth));
		animals.add(new Ground_Animal_Drawable(6, birda, 18, animalSpeed, this, false,gameWidth));
		animals.add(new Ground_Animal_Drawable(7, birdb, 18, animalSpeed, this, false,gameWidth));
		animals.add(new Ground_Animal_Drawable(8, bfly, 18, animalSpeed, this, false,gameWidth));
		animals.add(new Ground_Animal_Drawable(9, duck, 18, animalSpeed, this, false,gameWidth));
		animals.add(new Ground_Animal_Drawable(10, duck, 18, animalSpeed, this, false,gameWidth));
		// One tap-effect flag for each of the six ground animals.
		animalAnimating.add(false);
		animalAnimating.add(false);
		animalAnimating.add(false);
		animalAnimating.add(false);
		animalAnimating.add(false);
		animalAnimating.add(false);
		// The overlap, 20% of the dog's top-image height, by which onDraw tucks the lower image
		// under the upper one.
		animalImageMargin = (int) (dog.get(0).getHeight()*.2f);
		
		//INIT CLOUDS
		int cloudSpeed =  animalSpeed/5;
		// animalSpeed / 5 drops to 0 for speeds below 5, so clouds are held to at least 1 pixel
		// per tick.
		if(cloudSpeed < 1)
			cloudSpeed = 1;
		clouds = new ArrayList<cloud_drawable>();
		clouds.add( new cloud_drawable(cloudBitmap[0],sCloudBitmap[0], new Rect(availWidth - sunPosLeft, sunPosTop, cloudBitmap[0].getWidth(), sunPosTop + cloudBitmap[0].getHeight()),gameWidth,cloudSpeed ) );
		clouds.add( new cloud_drawable(cloudBitmap[1],sCloudBitmap[1], new Rect(0, animalImageMargin, cloudBitmap[1].getWidth(), sunPosTop + cloudBitmap[1].getHeight()),gameWidth,cloudSpeed ) );
		
		// The rainbow starts just under the sun's rect.
		rainbow = new Rainbow_drawable(rainbowBitmap,new Rect(0, sunDrawable.sRect.bottom, 0, 0));
		//initialise timer
		timer = new DayTimer();
		crackers = new ArrayList<Crackers>();
		splats = new ArrayList<Splat>();
		animalStack = new ArrayList<Integer>();
	}
	/**
	 * Parks balloon z at a new random x below the screen and hides it, leaving it ready for
	 * SenderRunnable to launch again.
	 */
	public void resetBalloon(int z){
		int x = randy.nextInt(availWidth);
		bubbles.get(z).sRect.left = x ;
		bubbles.get(z).sRect.right = x + rWidth;
		bubbles.get(z).sRect.top = sHeight ;
		bubbles.get(z).sRect.bottom = sHeight + balloonBitmaps[0].getHeight() ;
		bubbles.get(z).visible = false;
	}
	/**
	 * The four special-balloon resets work like resetBalloon: new random x, start height sHeight,
	 * the regular balloon height, and hidden.
	 */
	public void resetHeartBalloon(){
		int z = randy.nextInt(availWidth);
		heartBalloon.sRect.left = z ;
		heartBalloon.sRect.right = z + rWidth;
		heartBalloon.sRect.top = sHeight ;
		heartBalloon.sRect.bottom = sHeight + balloonBitmaps[0].getHeight() ;
		heartBalloon.visible = false;
	}
	public void resetStarBalloon(){
		int z = randy.nextInt(availWidth);
		starBalloon.sRect.left = z ;
		starBalloon.sRect.right = z + rWidth;
		starBalloon.sRect.top = sHeight ;
		starBalloon.sRect.bottom = sHeight + balloonBitmaps[0].getHeight() ;
		starBalloon.visible = false;
	}
	public void resetStripeBalloon(){
		int z = randy.nextInt(availWidth);
		stripeBalloon.sRect.left = z ;
		stripeBalloon.sRect.right = z + rWidth;
		stripeBalloon.sRect.top = sHeight ;
		stripeBalloon.sRect.bottom = sHeight + balloonBitmaps[0].getHeight() ;
		stripeBalloon.visible = false;
	}
	public void resetVerticalBalloon(){
		int z = randy.nextInt(availWidth);
		verticalBalloon.sRect.left = z ;
		verticalBalloon.sRect.right = z + rWidth;
		verticalBalloon.sRect.top = sHeight ;
		verticalBalloon.sRect.bottom = sHeight + balloonBitmaps[0].getHeight() ;
		verticalBalloon.visible = false;
	}
	/**
	 * Paints back to front: sky colour, ground, sun or moon, rainbow, clouds, splats, animals,
	 * balloons, special balloons and explosions, so later layers cover earlier ones.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);//draw background 
		// The sky colour comes from the timer, which AnimateRunnable advances each tick.
		canvas.drawColor(timer.getColor());
		//draw ground first layer
		canvas.drawBitmap(groundDrawable.bmp, groundDrawable.left, groundDrawable.top, mPaint);
		// The sun or moon is rotated about its own bitmap centre first and then moved to its rect,
		// so it spins in place.
		if(timer.DayNight){
			transMatrix.reset();
			//set animating angle
			transMatrix.postRotate(sunDrawable.angle, sunBitmap.getWidth()/2.0f, sunBitmap.getHeight()/2.0f);
		    transMatrix.postTranslate(sunDrawable.sRect.left, 
		    		sunDrawable.sRect.top);
		    mPaint.setAlpha((int)timer.sun_alpha);
		    canvas.drawBitmap(sunDrawable.bitmap, transMatrix , mPaint);
			// mPaint is shared by later draws, so its alpha is restored to opaque after the faded
			// sun or moon.
			mPaint.setAlpha(255);
				
			
		}else{
			// The night branch reuses sunDrawable's angle and rect; only the bitmap comes from
			// moonDrawable.
			transMatrix.reset();
			transMatrix.postRotate(sunDrawable.angle, sunBitmap.getWidth()/2.0f, sunBitmap.getHeight()/2.0f);
		    transMatrix.postTranslate(sunDrawable.sRect.left, 
		    		sunDrawable.sRect.top);
		    mPaint.setAlpha((int)timer.sun_alpha);
		    canvas.drawBitmap(moonDrawable.bitmap, transMatrix , mPaint);
			mPaint.setAlpha(255);
			
		}
		if(rainbow.visible){
			rainbowPaint.setAlpha(rainbow.alpha );
			canvas.drawBitmap(rainbow.bitmap, rainbow.sRect.left, rainbow.sRect.top, rainbowPaint);
				
		}
			
		//see clouds
		for(int i = 0; i < clouds.size(); i++){
			
			if(clouds.get(i).isEffect){
				transMatrix.reset();
				// Scale factor is 1 + bubbleScale * effectCounter / cloudUpdates. With bubbleScale
				// 0.5 and effectCounter at half of cloudUpdates, it is 1.25. Scaling before the
				// translate makes the cloud grow right and down from its top-left corner.
				transMatrix.postScale((float) ((bubbleScale)*(clouds.get(i).effectCounter*1.0)/Appplication_Constants.cloudUpdates+1.0), (float) ((bubbleScale)*(clouds.get(i).effectCounter*1.0)/Appplication_Constants.cloudUpdates +1.0) );
				transMatrix.postTranslate(clouds.get(i).sRect.left, 
						clouds.get(i).sRect.top);
				canvas.drawBitmap(clouds.get(i).bitmap, transMatrix, mPaint);
			}else
			canvas.drawBitmap(clouds.get(i).bitmap, clouds.get(i).sRect.left, clouds.get(i).sRect.top, mPaint);
		}
		for (int i = 0 ; i < splats.size() ; i++){
			// Centres each splat bitmap on the rect of the balloon it replaced.
			canvas.drawBitmap(splats.get(i).bitmap, splats.get(i).sRect.left+splats.get(i).sRect.width()/2 - splats.get(i).bitmap.getWidth()/2, splats.get(i).sRect.top+splats.get(i).sRect.height()/2 - splats.get(i).bitmap.getHeight()/2, mPaint);
		}
		//draw animal  
		for(int i = 0; i < animalStack.size(); i++){
			// Two-part animals rotate their top image about its centre; the lower image is drawn
			// unrotated.
			if(animals.get(animalStack.get(i)).visible ){
				if(animals.get(animalStack.get(i)).groundORfly ){
					Ground_Animal_Drawable d = animals.get(animalStack.get(i));
					transMatrix.reset();
					// For id 4 the top image is shifted left by half the width difference of the
					// two images, which centres it over the lower one.
					if(animals.get(animalStack.get(i)).id != 4)
					{
						
						transMatrix.postRotate(d.angle,d.bits.get(0).getWidth()/2, d.bits.get(0).getHeight()/2 );
						transMatrix.postTranslate(d.sRect.left, d.sRect.top);
					}
					else{
						transMatrix.postRotate(d.angle,d.bits.get(0).getWidth()/2, d.bits.get(0).getHeight()/2 );
						transMatrix.postTranslate(d.sRect.left - (d.bits.get(0).getWidth() - d.bits.get(1).getWidth())/2, d.sRect.top);
					}
					// For id 3, during EFFECT_JUMPHEAD while the state is STATE_STILL, the lower
					// image is placed from d.left and d.top instead of sRect, so the two images
					// can sit apart.
					if(animals.get(animalStack.get(i)).id == 3 && animals.get(animalStack.get(i)).Effect == Appplication_Constants.EFFECT_JUMPHEAD && animals.get(animalStack.get(i)).state == Appplication_Constants.STATE_STILL)
					{
						canvas.drawBitmap(d.bits.get(1), d.left, d.top + d.bits.get(0).getHeight() - animalImageMargin, mPaint);
						canvas.drawBitmap(d.bits.get(0),transMatrix, mPaint);
					}
					else
					{
						canvas.drawBitmap(d.bits.get(1), d.sRect.left, d.sRect.top + d.bits.get(0).getHeight() - animalImageMargin, mPaint);
						canvas.drawBitmap(d.bits.get(0),transMatrix, mPaint);
					}
					
				}else{
					Ground_Animal_Drawable d = animals.get(animalStack.get(i));
					// Mirroring: scale(-1, 1) flips the frame into x from -w to 0, the translate
					// by w brings it back to 0..w, and the last translate moves it to sRect. A
					// 100-wide frame at left 50 ends up covering 50..150, facing the other way.
					if(d.goLeftOrRight){
						transMatrix.reset();
						transMatrix.postScale(-1, 1);
						transMatrix.postTranslate(d.bits.get(d.currentBitmap).getWidth() , 0);
						transMatrix.postTranslate(animals.get(animalStack.get(i)).sRect.left, 
								animals.get(animalStack.get(i)).sRect.top);
						canvas.drawBitmap(d.bits.get(d.currentBitmap), transMatrix, mPaint );
					}else
					{
						canvas.drawBitmap(d.bits.get(d.currentBitmap), d.sRect.left, d.sRect.top, mPaint );
					}
				}
			}
		}
		
		//draw balloon
		for(int i = 0 ;i < bubbles.size(); i++){
			// Regular balloons are drawn only while launched; special balloons are drawn from
			// their flags instead.
			if(bubbles.get(i).visible ){
				Bubble b = bubbles.get(i);
				canvas.drawBitmap(b.bitmap, b.sRect.left, b.sRect.top, mPaint);
			}
		}
			if(heart)
			//there are specific balloons 
			canvas.drawBitmap(heartBalloonBitmap, heartBalloon.sRect.left, heartBalloon.sRect.top, mPaint);
			if(star)
			//there are specific balloons 
			canvas.drawBitmap(starBalloonBitmap, starBalloon.sRect.left, starBalloon.sRect.top, mPaint);
			if(stripe)
			//there are specific balloons 
			canvas.drawBitmap(stripeBalloonBitmap, stripeBalloon.sRect.left, stripeBalloon.sRect.top, mPaint);
			if(vertical)
			//there are specific balloons 
			canvas.drawBitmap(verticalBalloonBitmap, verticalBalloon.sRect.left, verticalBalloon.sRect.top, mPaint);
		
		//draw crackers
		for(int i = 0 ; i < crackers.size(); i++){
			// Each explosion group has one colour index shared by its particles. Each particle has
			// its own alpha, angle and position.
			Crackers c = crackers.get(i);
			for(int j = 0 ; j < c.crackers.size(); j++){
				Cracker ce = c.crackers.get(j);
				ePaint.setColor(Appplication_Constants.colors[c.color]);
				ePaint.setAlpha((int) (ce.alpha));
				transMatrix.reset();
				// Rotates about the centre of the star bitmap, then moves to the particle's point.
				transMatrix.postRotate(ce.angle*1.0f,starBitmap[c.color].getWidth()/2, starBitmap[c.color].getHeight()/2 );
				transMatrix.postTranslate(ce.p.x, ce.p.y);
				// Heart explosions always use the heart bitmap. Otherwise the global
				// ExplosionEffect picks stars or circles, and any other value lets each group's
				// explosionEffect flag choose.
				if(c.explosionTypeHeart ){
					canvas.drawBitmap(heartSplashBitmap, transMatrix, ePaint);
				}else if (Appplication_Constants.ExplosionEffect == Appplication_Constants.EFFECT_ROTATE360){
					canvas.drawBitmap(starBitmap[c.color], transMatrix, ePaint);
				}
				else if (Appplication_Constants.ExplosionEffect == Appplication_Constants.EFFECT_ROTATE55){
					// The radius gameWidth * ExplosionITEMWidth matches the star bitmaps, which
					// setDrawable makes twice that size square.
					canvas.drawCircle(ce.p.x, ce.p.y, gameWidth * Appplication_Constants.ExplosionITEMWidth, ePaint);
				}
				else {
					if (c.explosionEffect)
						canvas.drawBitmap(starBitmap[c.color], transMatrix, ePaint);
					else
						canvas.drawCircle(ce.p.x, ce.p.y, gameWidth * Appplication_Constants.ExplosionITEMWidth, ePaint);
				}
				ePaint.setAlpha(255);
			} 
		}
		// Schedules the next animation tick, closing the update-draw loop started in
		// onAttachedToWindow.
		animateController .postDelayed(AnimateRunnable, Appplication_Constants.animMillis);
	}
	/**
	 * Renders every image resource into a bitmap scaled for this screen, then builds the scene.
	 * Call it once before the view's loops run.
	 */
	public void setDrawable(){
		BitmapFactory.Options options = new BitmapFactory.Options();
		//ground bitmap
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.ground,options);
		// The ground spans the full width. For example, a 1000-wide ground on a 720-wide screen
		// gives 0.72, and a 200 by 300 sun then becomes 144 by 216.
		imageResizingFactor = gameWidth*1.0f/(options.outWidth*1.0f);
		groundBitmap = Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888);
		Drawable d = mContext.getResources().getDrawable(R.drawable.ground);
		d.setBounds(0, 0, groundBitmap.getWidth(), groundBitmap.getHeight());
		Canvas c = new Canvas(groundBitmap);
		d.draw(c);
		BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.sun,options);
		sunBitmap = Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor),(int )(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888);
	 d = mContext.getResources().getDrawable(R.drawable.sun);
		d.setBounds(0, 0, sunBitmap.getWidth(), sunBitmap.getHeight());
		c = new Canvas(sunBitmap);
		d.draw(c);
		// moon bitmap 
		BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.moon,options);
		moonBitmap = Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor),(int )(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888);
	  d = mContext.getResources().getDrawable(R.drawable.moon);
		d.setBounds(0, 0, moonBitmap.getWidth(), moonBitmap.getHeight());
		c = new Canvas(moonBitmap);
		d.draw(c);
		BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.rainbow,options);
		rainbowBitmap = Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor),(int )(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888);
	  d = mContext.getResources().getDrawable(R.drawable.rainbow);
		d.setBounds(0, 0, rainbowBitmap.getWidth(), rainbowBitmap.getHeight());
		c = new Canvas(rainbowBitmap);
		d.draw(c);
		cloudBitmap = new Bitmap[2];
		//FIRST CLOUD
		BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.cloud1,options);
		// Large clouds are 1.6 times the common scale; the small copies built below use the plain
		// scale.
		float factorC1 = 1.6f*imageResizingFactor;
		cloudBitmap[0] = Bitmap.createBitmap((int)(options.outWidth*factorC1),(int )(options.outHeight*factorC1), Bitmap.Config.ARGB_8888);
		d = mContext.getResources().getDrawable(R.drawable.cloud1);
		d.setBounds(0, 0, cloudBitmap[0].getWidth(), cloudBitmap[0].getHeight());
		c = new Canvas(cloudBitmap[0]);
		d.draw(c);
		//SECOND CLOUD
		BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.cloud2,options);
			cloudBitmap[1] = Bitmap.createBitmap((int)(options.outWidth*factorC1),(int )(options.outHeight*factorC1), Bitmap.Config.ARGB_8888);
			 d = mContext.getResources().getDrawable(R.drawable.cloud2);
			d.setBounds(0, 0, cloudBitmap[1].getWidth(), cloudBitmap[1].getHeight());
			c = new Canvas(cloudBitmap[1]);
			d.draw(c);
			//small cloud bitmap 
			sCloudBitmap = new Bitmap[2];
			BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.cloud1,options);
			sCloudBitmap[0] = Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor),(int )(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888);
			d = mContext.getResources().getDrawable(R.drawable.cloud1);
			d.setBounds(0, 0, sCloudBitmap[0].getWidth(), sCloudBitmap[0].getHeight());
			c = new Canvas(sCloudBitmap[0]);
			d.draw(c);
		BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.cloud2,options);
		sCloudBitmap[1] = Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor),(int )(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888);
		d = mContext.getResources().getDrawable(R.drawable.cloud2);
		d.setBounds(0, 0, sCloudBitmap[1].getWidth(), sCloudBitmap[1].getHeight());
		c = new Canvas(sCloudBitmap[1]);
		d.draw(c);
			  
			//balloon bitmap ;
			balloonBitmaps = new Bitmap[balloonids.length];//create array for more balloon types
			BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.balloon1,options);
			// All six balloon bitmaps take balloon1's scaled size, so every regular balloon shares
			// one width and height, which the reset methods rely on.
			int w = (int) ((options.outWidth*imageResizingFactor));
			int h = (int) ((options.outHeight*imageResizingFactor));
			for(int i = 0 ; i < balloonBitmaps.length; i++){
				balloonBitmaps[i] = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
				 d = mContext.getResources().getDrawable(balloonids[i]);
				d.setBounds(0, 0, w , h );
				c = new Canvas(balloonBitmaps[i]);
				d.draw(c);
			}
			//STAR BITMAP
			starBitmap = new Bitmap[starids.length];//one bitmap per star color
			BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.star,options);
			
			// Star bitmaps are square with side 2 * gameWidth * ExplosionITEMWidth, the diameter
			// of the circles drawn for circle explosions.
			int starWidth = (int) ((gameWidth*Appplication_Constants.ExplosionITEMWidth) * 2);
			for(int i = 0 ; i < starBitmap.length; i++){
				starBitmap[i] = Bitmap.createBitmap(starWidth, starWidth, Bitmap.Config.ARGB_8888);
				 d = mContext.getResources().getDrawable(starids[i]);
				d.setBounds(0, 0, starWidth , starWidth );
				c = new Canvas(starBitmap[i]);
				d.draw(c);
			}
			
			//load new balloons 
			BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.balloonheart,options);
			heartBalloonBitmap = Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888);
			d = mContext.getResources().getDrawable(R.drawable.balloonheart);
			d.setBounds(0, 0, heartBalloonBitmap.getWidth(), heartBalloonBitmap.getHeight());
			c = new Canvas(heartBalloonBitmap);
			d.draw(c);
			//star balloon
			BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.starballoon,options);
			starBalloonBitmap = Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888);
			d = mContext.getResources().getDrawable(R.drawable.starballoon);
			d.setBounds(0, 0, starBalloonBitmap.getWidth(), starBalloonBitmap.getHeight());
			c = new Canvas(starBalloonBitmap);
			d.draw(c);
			//striped balloon
			BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.balloon_stipe,options);		
			stripeBalloonBitmap= Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888);
			d = mContext.getResources().getDrawable(R.drawable.balloon_stipe);
			d.setBounds(0, 0, stripeBalloonBitmap.getWidth(), stripeBalloonBitmap.getHeight());
			c = new Canvas(stripeBalloonBitmap);
			d.draw(c);
			//verticalBalloon
			BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.balloon_vertical,options);	
			verticalBalloonBitmap= Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888);
			d = mContext.getResources().getDrawable(R.drawable.balloon_vertical);
			d.setBounds(0, 0, verticalBalloonBitmap.getWidth(), verticalBalloonBitmap.getHeight());
			c = new Canvas(verticalBalloonBitmap);
			d.draw(c);
			// The splat is sized relative to the regular balloon by splatImageFactor.
			splashBitmap = Bitmap.createBitmap((int)(balloonBitmaps[0].getWidth()*Appplication_Constants.splatImageFactor), (int)(balloonBitmaps[0].getHeight()*Appplication_Constants.splatImageFactor), Bitmap.Config.ARGB_8888);
			d = mContext.getResources().getDrawable(R.drawable.splat);
			d.setBounds(0, 0, splashBitmap.getWidth(), splashBitmap.getHeight());
			c = new Canvas(splashBitmap);
			d.draw(c);
			
			// The heart particle matches the star particle size.
			int heartSize = (int) ((gameWidth*Appplication_Constants.ExplosionITEMWidth) * 2);
			heartSplashBitmap =  Bitmap.createBitmap(heartSize, heartSize, Bitmap.Config.ARGB_8888);
			d = mContext.getResources().getDrawable(R.drawable.heartsml);
			d.setBounds(0, 0, heartSize, heartSize);
			c = new Canvas(heartSplashBitmap);
			d.draw(c);
			//load animal bitmap
			cat = new ArrayList<Bitmap>();
			// The animal loops keep options filled from the resource being read, so each bitmap
			// keeps its own scaled size. Index 0 and index 1 follow the order of the id arrays.
			for  (int i = 0 ; i < catIds.length; i++){
				BitmapFactory.decodeResource(mContext.getResources(), catIds[i], options);
				cat.add(Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888));
				d = mContext.getResources().getDrawable(catIds[i]);
				d.setBounds(0, 0, cat.get(i).getWidth(), cat.get(i).getHeight());
				c = new Canvas(cat.get(i));
				d.draw(c);
			}
			//dog
			dog = new ArrayList<Bitmap>() ;
			for  (int i = 0 ; i < dogIds.length; i++){
				BitmapFactory.decodeResource(mContext.getResources(), dogIds[i], options);
				dog.add(Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888));
				d = mContext.getResources().getDrawable(dogIds[i]);
				d.setBounds(0, 0, dog.get(i).getWidth(), dog.get(i).getHeight());
				c = new Canvas(dog.get(i));
				d.draw(c);
			}
			//frog
			frog = new ArrayList<Bitmap>();
			for  (int i = 0 ; i < frogIds.length; i++){
				BitmapFactory.decodeResource(mContext.getResources(), frogIds[i], options);
				frog.add(Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888));
				d = mContext.getResources().getDrawable(frogIds[i]);
				d.setBounds(0, 0, frog.get(i).getWidth(), frog.get(i).getHeight());
				c = new Canvas(frog.get(i));
				d.draw(c);
			}
			//fox
			fox = new ArrayList<Bitmap>();
			for  (int i = 0 ; i < foxIds.length; i++){
				BitmapFactory.decodeResource(mContext.getResources(), foxIds[i], options);
				fox.add(Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888));
				d = mContext.getResources().getDrawable(foxIds[i]);
				d.setBounds(0, 0, fox.get(i).getWidth(), fox.get(i).getHeight());
				c = new Canvas(fox.get(i));
				d.draw(c);
			}
			//koala
			koala = new ArrayList<Bitmap>();
			for  (int i = 0 ; i < koalaIds.length; i++){
				BitmapFactory.decodeResource(mContext.getResources(), koalaIds[i], options);
				koala.add(Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888));
				d = mContext.getResources().getDrawable(koalaIds[i]);
				d.setBounds(0, 0, koala.get(i).getWidth(), koala.get(i).getHeight());
				c = new Canvas(koala.get(i));
				d.draw(c);
			}//koala
			//yellowDuck
			yellowDuck = new ArrayList<Bitmap>();
			for  (int i = 0 ; i < yellowDuckIds.length; i++){
				BitmapFactory.decodeResource(mContext.getResources(), yellowDuckIds[i], options);
				yellowDuck.add(Bitmap.createBitmap((int)(options.outWidth*imageResizingFactor), (int)(options.outHeight*imageResizingFactor), Bitmap.Config.ARGB_8888));
				d = mContext.getResources().getDrawable(yellowDuckIds[i]);
				d.setBounds(0, 0, yellowDuck.get(i).getWidth(), yellowDuck.get(i).getHeight());
				c = new Canvas(yellowDuck.get(i));
				d.draw(c);
			}//yellowDuck
			
			//BIRD
			imageResizingFactor *= 2;
			birda = new ArrayList<Bitmap>();
			// Fliers are sized by screen width instead: width is gameWidth times the per-creature
			// factor, and height keeps the image's aspect ratio.
			float nextW = gameWidth*Appplication_Constants.birdSizeFactorBird1;
			for(int i = 0 ; i < birdaIds.length; i++){
				BitmapFactory.decodeResource(mContext.getResources(), birdaIds[i], options);
				// nextW is a float, so nextW / outWidth does not truncate. A 400 by 200 frame at
				// nextW 100 becomes 100 by 50.
				birda.add(Bitmap.createBitmap((int) nextW, (int) (options.outHeight*(nextW /options.outWidth)), Bitmap.Config.ARGB_8888));
				d = mContext.getResources().getDrawable(birdaIds[i]);
				d.setBounds(0, 0, birda.get(i).getWidth(), birda.get(i).getHeight());
				c = new Canvas(birda.get(i));
				d.draw(c);
			}
			// second bird
			birdb = new ArrayList<Bitmap>();
			for(int i = 0 ; i < birdbIds.length; i++){
				BitmapFactory.decodeResource(mContext.getResources(), birdbIds[i], options);
				// The frame id arrays repeat their middle frames in reverse order, so a cyclic
				// frame index plays the motion forward and back without a jump.
				nextW = gameWidth*Appplication_Constants.birdSizeFactorBird2;
				birdb.add(Bitmap.createBitmap((int) nextW, (int) (options.outHeight*(nextW /options.outWidth)), Bitmap.Config.ARGB_8888));
				d = mContext.getResources().getDrawable(birdbIds[i]);
				d.setBounds(0, 0, birdb.get(i).getWidth(), birdb.get(i).getHeight());
				c = new Canvas(birdb.get(i));
				d.draw(c);
			}// second bird 
			bfly = new ArrayList<Bitmap>();
			for(int i = 0 ; i < bflyIds.length; i++){
				BitmapFactory.decodeResource(mContext.getResources(), bflyIds[i], options);
				nextW = gameWidth*Appplication_Constants.birdSizeFactorBFly;
				  bfly.add(Bitmap.createBitmap((int) nextW, (int) (options.outHeight*(nextW /options.outWidth)), Bitmap.Config.ARGB_8888));
				d = mContext.getResources().getDrawable(bflyIds[i]);
				d.setBounds(0, 0, bfly.get(i).getWidth(), bfly.get(i).getHeight());
				c = new Canvas(bfly.get(i));
				d.draw(c);
			}
			duck = new ArrayList<Bitmap>();
			for(int i = 0 ; i < duckIds.length; i++){
				BitmapFactory.decodeResource(mContext.getResources(), duckIds[i], options);
				nextW = gameWidth*Appplication_Constants.birdSizeFactorDuck;
				 duck.add(Bitmap.createBitmap((int) nextW, (int) (options.outHeight*(nextW /options.outWidth)), Bitmap.Config.ARGB_8888));		
				
				d = mContext.getResources().getDrawable(duckIds[i]);
				d.setBounds(0, 0, duck.get(i).getWidth(), duck.get(i).getHeight());
				c = new Canvas(duck.get(i));
				d.draw(c);
			}
		// Scene objects need these bitmaps' sizes, so they are built only after all loading is
		// done.
		setInitial();
	}
	
	/**
	 * Each tap is tested in a fixed order: heart, star, stripe and vertical balloons, then regular
	 * balloons, clouds, sun and ground animals. The first hit handles the tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch(e.getActionMasked()){
		case MotionEvent.ACTION_DOWN :
		// Treating a second finger's ACTION_POINTER_DOWN like ACTION_DOWN allows several fingers
		// to pop balloons independently.
		case MotionEvent.ACTION_POINTER_DOWN:
			int x,y,z;
			// The action index selects the pointer that just went down, so x and y are that
			// finger's coordinates.
			int i = e.getActionIndex();
			x = (int)e.getX(i);
			y = (int)e.getY(i);
			//check heart balloon
			if(heartBalloon.sRect.contains(x,y)){
				//pop balloon with splat 
				mActivity.playSound("balloon");
				// Special balloons are hit-tested whatever their flag; while parked at their start
				// position their rect begins below gameHeight.
				splats.add(new Splat(heartSplashBitmap, heartBalloon.sRect));
				resetHeartBalloon();//return to initial position 
				heart = false;
				// Popping the heart balloon gives a splat plus an explosion in a random colour
				// index.
				Crackers c = new Crackers(x, y, Appplication_Constants.numberOfStarsInExplosion, (int)(gameWidth*Appplication_Constants.explosionMaxRange), System.currentTimeMillis(), randy.nextInt(Appplication_Constants.colors.length), true);
				c.initializeValues();
				crackers.add(c);
				break;				
				
			}//checkStarBalloon
			// Popping the star balloon always launches animal 4. Popping the stripe balloon below
			// always launches animal 5.
			if(starBalloon.sRect.contains(x,y )){
				mActivity.playSound("balloon");
				splats.add(new Splat(splashBitmap, starBalloon.sRect));
				star = false;
				//initialize the next animal
				if(!animals.get(4).visible )
					currentAnimals++;
				// The balloon rect is copied because resetStarBalloon changes starBalloon.sRect in
				// place right after. The animal's target height is startHe plus 0 to endHe - 1.
				animals.get(4).initialize(new Rect(starBalloon.sRect), startHe + randy.nextInt(endHe), randy.nextBoolean() );
				mActivity.playAnimalSound(4);
				// If animal 4 was already visible, it is re-initialised and added to the stack
				// again, without counting an extra animal.
				animalStack.add(4);
				resetStarBalloon();
				currentRunningItems--;
				break;
			}
			if(stripeBalloon.sRect.contains(x, y)){
				mActivity.playSound("balloon");
				splats.add(new Splat(splashBitmap, stripeBalloon.sRect));
				stripe = false;
				//initialize the next animal
				if(!animals.get(5).visible )
					currentAnimals++;
				animals.get(5).initialize(new Rect(stripeBalloon.sRect), startHe + randy.nextInt(endHe), randy.nextBoolean());
				mActivity.playAnimalSound(5);
				animalStack.add(5);
				resetStripeBalloon();		
				currentRunningItems--;
				break;
			}
			// The vertical balloon launches one random animal, but only if that animal is hidden.
			if(verticalBalloon.sRect.contains(x ,y )){
				mActivity.playSound("balloon");
				splats.add(new Splat(splashBitmap, verticalBalloon.sRect));
				vertical = false;
				//initialize the next animal
				z = randy.nextInt(animals.size() - 1 - 2) ;
				Log.e("BubblePlayView", "initial z z = " + z );
				// If the picked animal is already visible, the balloon is still parked and its
				// flag stays cleared, but there is no break, so the same tap goes on to be tested
				// against regular balloons.
				if(!animals.get(z).visible ){
					Log.e("BubblePlayView Visible", "z = " + z );
					animals.get(z).initialize(new Rect(verticalBalloon.sRect), startHe + randy.nextInt(endHe), randy.nextBoolean() );
					currentAnimals++;
					mActivity.playAnimalSound(z);
					animalStack.add(z);
					resetVerticalBalloon();
					currentRunningItems--;
					break;
				}
				resetVerticalBalloon();
			}
			// checkfox ensures the fox skip counter rises at most once per tap, however many times
			// the retry loop rolls the fox.
			z = 0;
			boolean checkfox = true;
			
			// Only launched balloons can be hit. The loop returns on the first hit, so one tap
			// pops at most one regular balloon.
			for(z = 0 ; z < bubbles.size() ; z++)
			{
				if(bubbles.get(z).visible ){
					if( bubbles.get(z).sRect.contains(x, y)){
						//pop this one
						mActivity.playSound("balloon");
						splats.add(new Splat(splashBitmap, bubbles.get(z).sRect));
						// Below the on-screen animal limit a pop releases a hidden animal; at the
						// limit it makes an explosion instead.
						if(currentAnimals < Appplication_Constants.MaxAnimalsOnScreen){
							//create creatures
							int newZ = 0;
							checkfox = true;
							do
								{
									// The loop ends only when it rolls a hidden animal among ids
									// 0..7. Rolls of 3 are skipped while fox_factor is below
									// FOX_FREQUENCY_FACTOR. For a factor of 3, the first three
									// taps that roll the fox raise it to 1, 2 and 3, and the next
									// roll of 3 is accepted and resets it to 0.
									newZ = randy.nextInt(animals.size() - 1 - 2);
									Log.e("BPV", "1538 z = " + newZ);
									// the fox only comes out after it was skipped several times
									if (newZ == 3 && fox_factor < Appplication_Constants.FOX_FREQUENCY_FACTOR){
										if (checkfox) {
											fox_factor += 1;
											checkfox = false;
										}
										// In a do-while, continue jumps to the while(true) test,
										// so it simply rerolls.
										continue;
									}
									else if(newZ == 3)
										fox_factor = 0;
									Log.e("BPV", "1538a z = " + newZ);
									if (!animals.get(newZ).visible) {
										Log.e("BPV", "1538b z = " + newZ);
										break;
									}
								}while(true);
								// The popped balloon's rect is copied so resetBalloon's in-place
								// changes do not move the new animal.
								animals.get(newZ).initialize(new Rect(bubbles.get(z).sRect), startHe + randy.nextInt(endHe), randy.nextBoolean() );
								currentAnimals++;
								mActivity.playAnimalSound(newZ);
								animalStack.add(newZ);
						}else{
							// This explosion passes the balloon index z, not a random colour
							// index.
							Crackers c = new Crackers(x, y, Appplication_Constants.numberOfStarsInExplosion, (int)(gameWidth*Appplication_Constants.explosionMaxRange), System.currentTimeMillis(), z);
							c.initializeValues();
							crackers.add(c);
						}
						// The popped balloon is parked and freed for SenderRunnable.
						resetBalloon(z);
						currentRunningItems--;
						return true;
					}
				}
			}
			// A cloud tap toggles its grow effect; a second tap switches it off.
			for(z = 0 ; z < clouds.size(); z++){
				if(clouds.get(z).sRect.contains(x, y)){
					//animate cloud 
					clouds.get(z).isEffect = !clouds.get(z).isEffect;
					mActivity.playSound("cloud");
					return true;
				}
			}
			if(sunDrawable.sRect.contains(x ,y) ){
				sunAnimate =  true;
				// Day and night play different sounds. At night the choice is random, while onDraw
				// picks the bitmap from the same static flag.
				if(DayTimer.DayNight)
				mActivity.playSound("sun");
				else{
					//play 
					// pp is in 1..99, so 49 of the 99 values play "moon2".
					int pp = randy.nextInt(99)+1;
					if(pp < 50)
						mActivity.playSound("moon2");
					else
						mActivity.playSound("moon");
				}
				return true;
			}
			// Scans from the end of the stack, the animal drawn last and so on top, and only ids
			// below ANIMAL_SIZE, which own animalAnimating slots.
			for(z = animalStack.size() - 1 ; z >= 0 ; z--){
				if(animalStack.get(z) < ANIMAL_SIZE ){//for point effect
					// A falling animal ignores taps, and that case returns false instead of true.
					if(animals.get(animalStack.get(z)).visible && animals.get(animalStack.get(z)).sRect.contains(x, y)){
						//draw point effect 
						//play animal sounds 
						if(animals.get(animalStack.get(z)).state == Appplication_Constants.STATE_FALLING)
							return false;
						// Starts the tap effect, which AnimateRunnable advances until updateEffect
						// reports that it is done.
						animalAnimating.set(animalStack.get(z), true);
						mActivity.playAnimalSound(animalStack.get(z));
						return true;
					}
				}
			}
			
		}
		// All other events and misses are reported as consumed.
		return true;
	}
	
	/**
	 * Called by an animal through Visibility_Listener when its movement has finished.
	 */
	@Override
	public void onMovedComplete(int id) {
		//properly reset the position of the animals 
		animals.get(id).reset();
		// Frees a slot against MaxAnimalsOnScreen so regular pops can release animals again.
		currentAnimals--;
		
	}

}

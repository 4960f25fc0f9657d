/*
 * A dice widget that shows one to three dice, shakes them with a frame animation, a tween
 * animation chosen through LotteryUtils.randomSample and a sound, then after a delay shows the
 * requested faces. startAnim sets isRunning, fills animationDrawableList and schedules stopAnim's
 * callback, which stops the frames, sets the face images and calls onSharkEnd. The caller can then
 * use scaleAllToThePosition to shrink each die toward a target view; once the scale finishes,
 * isRunning clears and onMoveEnd fires. hide also clears isRunning, so startAnim works again only
 * after one of these two paths.
 */
package com.obronia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.activity.games.eggbit.SoundPlayer;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public class ShakeDices extends LinearLayout
{
   public interface DiceListener
   {
      public void onMoveEnd();
      
      /**
       * Called from stopAnim's delayed callback after the face images are set; onMoveEnd comes
       * later, from scaleAllToThePosition.
       */
      public void onSharkEnd();
   }
   
   /**
    * The scale animation waits this long, then runs for SCALE_TIME, so the move-end callback fires
    * 1000 ms after scaling starts.
    */
   private final static long START_OFF_SET = 500;
   private final static long SCALE_TIME = 500;
   
   DiceListener diceListener;
   /**
    * Each entry must be 1 to 6 because it indexes img minus one, and there can be at most three
    * entries because imgs has three slots.
    */
   int[] dicesPoint;
   ImageView[] imgs = new ImageView[3];
   /**
    * Holds one AnimationDrawable per shown die, in the same order as imgs.
    */
   List animationDrawableList = new ArrayList();
   private Animation[] anims = new Animation[6];
   private int[] animsFrame = { R.drawable.shake1,R.drawable.shake2,R.drawable.shake3};
   private Animation[] randomAnim;
   Handler handler = new Handler();
   int[] img = new int[] {
                         R.drawable.dice1,
                         R.drawable.dice2,
                         R.drawable.dice3,
                         R.drawable.dice4,
                         R.drawable.dice5,
                         R.drawable.dice6 };
   private Context context;
   private SoundPlayer soundPlayer;
   private Rect rect = new Rect();
   /**
    * Blocks startAnim while set; stopAnim does not clear it.
    */
   boolean isRunning = false;
   
   private AnimationDrawable createTheImgAnimDrawable(ImageView view, int drawable)
   {
      view.setImageResource(drawable);
      new AnimationDrawable();
      // The cast requires each animsFrame resource to inflate to an AnimationDrawable; any other
      // drawable type throws ClassCastException.
      return (AnimationDrawable) view.getDrawable();
   }
   
   private void initTweenAnim()
   {
      int[] animRes = new int[] {
                            R.anim.circle_1,
                            R.anim.circle_2,
                            R.anim.circle_3,
                            R.anim.circle_4,
                            R.anim.wave_1,
                            R.anim.wave_2 };
      for (int i = 0; i < anims.length; i++)
      {
         anims[i] = AnimationUtils.loadAnimation(context, animRes[i]);
      }
   }
   
   private void initView(Context context)
   {
      // The context must be an Activity or this cast throws.
      View view = ((Activity) context).getLayoutInflater().inflate(
            R.layout.sharkedices, null);
      addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
      imgs[0] = (ImageView) view.findViewById(R.id.shark_dice_1);
      imgs[1] = (ImageView) view.findViewById(R.id.shark_dice_2);
      imgs[2] = (ImageView) view.findViewById(R.id.shark_dice_3);
      initTweenAnim();
      soundPlayer = new SoundPlayer(context);
      soundPlayer.loadSound("rotate", R.raw.shake);
      soundPlayer.loadSound("location", R.raw.location);
   }
   
   /**
    * Counts other than 1, 2 or 3 leave the current visibility unchanged.
    */
   private void isDiceVisible(int count)
   {
      switch (count)
      {
         case 1:
            imgs[0].setVisibility(View.VISIBLE);
            imgs[1].setVisibility(View.GONE);
            imgs[2].setVisibility(View.GONE);
            break;
         case 2:
            imgs[0].setVisibility(View.VISIBLE);
            imgs[1].setVisibility(View.VISIBLE);
            imgs[2].setVisibility(View.GONE);
            break;
         case 3:
            imgs[0].setVisibility(View.VISIBLE);
            imgs[1].setVisibility(View.VISIBLE);
            imgs[2].setVisibility(View.VISIBLE);
            break;
      }
      
   }
   
   private void randomAnim(int size)
   {
      randomAnim = new Animation[size];
      // Gets size indices in 0..5 into anims; randomAnim[i] then drives die i.
      int[] array = LotteryUtils.randomSample(anims.length, size);
      for (int i = 0; i < array.length; i++)
      {
         randomAnim[i] = anims[array[i]];
      }
   }
   
   /** 把骰子缩小到 start 视图的中心点，缩放支点为该中心点相对骰子左上角的坐标 */
   private void scaleToThePostion(boolean isFillAfter,View start,ImageView end)
   {
      start.getGlobalVisibleRect(rect);
      int centerX = rect.centerX();
      int centerY = rect.centerY();
      end.getGlobalVisibleRect(rect);
      // Worked example: if the start view's centre is (300,500) and the die's rect starts at
      // (100,400), the pivot is (200,100) inside the die.
      int left = centerX - rect.left;
      int top = centerY - rect.top;
      Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.ABSOLUTE, left,
            Animation.ABSOLUTE, top);
      scaleAnimation.setDuration(SCALE_TIME);
      scaleAnimation.setStartOffset(START_OFF_SET);
      scaleAnimation.setFillAfter(isFillAfter);
      end.startAnimation(scaleAnimation);
   }
   
   private void startFrameAnim(AnimationDrawable animationDrawable)
   {
      // The guard skips start when the frames are already running.
      if (!animationDrawable.isRunning())
         animationDrawable.start();
   }
   
   private void startTweenAnim(ImageView img, Animation anim)
   {
      img.startAnimation(anim);
   }
   
   private void stopAnim(int duration)
   {
      // Runs on the looper of the thread that built the view, after duration milliseconds.
      handler.postDelayed(new Runnable() {
         public void run()
         {
            for (int i = 0; i < dicesPoint.length; i++)
            {
               ((AnimationDrawable) animationDrawableList.get(i)).stop();
               // A point of 6 picks img[5], which replaces the frame animation drawable with a
               // still face.
               imgs[i].setImageResource(img[dicesPoint[i] - 1]);
            }
            if (diceListener != null)
               diceListener.onSharkEnd();
         }
      }, duration);
   }
   
   public void hide()
   {
      isRunning = false;
      this.setVisibility(View.GONE);
   }
   
   public boolean isRunning()
   {
      return isRunning;
   }
   
   public void playScaleAllToThePositionSound()
   {
      soundPlayer.playSound("location");
   }
   
   public void scaleAllToThePosition(boolean isFillAfter, View... postionViews)
   {
      // The views are matched to dice by position, so no more than three may be passed.
      for (int i = 0; i < postionViews.length; i++)
      {
         scaleToThePostion(isFillAfter,postionViews[i],imgs[i]);
      }
      // The delay equals the offset plus the duration, so the flag clears and onMoveEnd fires when
      // the shrink ends.
      handler.postDelayed(new Runnable() {
         @Override
         public void run()
         {
            isRunning = false;
            if (diceListener != null)
            {
               diceListener.onMoveEnd();
            }
         }
      }, START_OFF_SET + SCALE_TIME);
   }
   
   public void scaleAllToThePosition(View... postionViews)
   {
      // With fill-after on, the dice stay at scale 0 when the animation ends.
      scaleAllToThePosition(true, postionViews);
   }
   
   public void setDiceListener(DiceListener diceListener)
   {
      this.diceListener = diceListener;
   }
   
   public ShakeDices(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      this.context = context;
      initView(context);
   }
   
   /** 开始摇骰子，duration 毫秒后停止并显示 dicesPoint 对应的点数 */
   public void startAnim(int duration, int[] dicesPoint)
   {
      if (isRunning) return;
      // Empty or null points do nothing, and isRunning stays false.
      if (dicesPoint == null || dicesPoint.length == 0) return;
      isRunning = true;
      // The list is cleared so its indices line up with this roll's dice.
      animationDrawableList.clear();
      this.setVisibility(View.VISIBLE);
      this.dicesPoint = dicesPoint;
      soundPlayer.playSound("rotate");
      isDiceVisible(dicesPoint.length);
      randomAnim(dicesPoint.length);
      for (int i = 0; i < dicesPoint.length; i++)
      {
         animationDrawableList.add(createTheImgAnimDrawable(imgs[i], animsFrame[i]));
         startFrameAnim((AnimationDrawable) animationDrawableList.get(i));
         startTweenAnim(imgs[i], randomAnim[i]);
      }
      stopAnim(duration);
   }
}

/*
 * Builds and drives the zipper lock screen. Inicial creates the draggable zipper image and wires
 * its press, release, move and per-frame listeners. Each frame feeds the zipper's top into
 * UpdateType3, fades the background, and unlocks the home button once the zipper passes the screen
 * bottom. Dragging moves the zipper only while ClickDown is set by the press listener. Release
 * picks SllideDown or SllideUp, and the shared deplace field lets a new press or SllideDown cancel
 * a running slide. The settings methods slide the main rect and fade BlackBg, while Activate and
 * Disactivate move CheckSlider and set MainActivity.Active.
 */
package Layers;

import Animations.Deplace;
import Animations.Fade;

import Data.UserDataAdapter;

import GameAdapters.GameAdapter;
import GameAdapters.Screen;

import Media.Media;

import Shapes.Uimage;
import Shapes.UimagePart;
import Shapes.Urect;

import Transition.Transition;
import Transition.Transition_Type;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;

import com.cymelia.balloonzipperlockscreen.Constants;
import com.cymelia.balloonzipperlockscreen.MainActivity;

public class lockerLayer {
	public static Uimage locker, CheckSlider, Check_bg, setting;
	/**
	 * Holds the latest slide animation of the zipper, so the press handler and SllideDown can
	 * remove it before anything else moves the zipper's top.
	 */
	static Deplace deplace;

	public static Urect SettingHolder, BlackBg;
	public static boolean isVibrate;

	public static UnlockType unlocktype = UnlockType.Type3;
	public static Transition_Type transitiontype = Transition_Type.easeinOutbounce;
	/**
	 * Top of the zipper before the latest drag step; comparing the current top against it tells
	 * whether the last movement was downward.
	 */
	static double LastY = 0;

	public enum UnlockType {
		Type1, Type2, Type3
	}

	/**
	 * Largest tilt given to a chain piece in UpdateType3: left chains lean toward its negative and
	 * right chains toward its positive.
	 */
	static double MaxSpikeRotation = 40;

	public static void Inicial()

	{
		final Vibrator vibe = (Vibrator) MainActivity.main.getSystemService(Context.VIBRATOR_SERVICE);

		isVibrate = UserDataAdapter.LoadPrefBool("Vibration", Constants.VIBRATION_DEFVAL, MainActivity.main);

		locker = new Uimage(0, 0, Screen.Height / 9, Screen.Height / 4.277, Media.zipper);
		GameAdapter.GetMainRect().AddChild(locker);
		// Centres the zipper horizontally, at half the screen width minus half the zipper width.
		locker.setLeft(Screen.Width / 2 - locker.Width() / 2);
		locker.addOnClickDownListner(new Urect.ClickDownListner() {

			@Override
			public void OnClickDownDo(double X, double Y) {
				if (isVibrate) {
					vibe.vibrate(100);
				}
				// ClickDown gates the move listener, and cancelling deplace lets the finger take
				// over from a slide still in progress.
				ClickDown = true;
				if (deplace != null)
					deplace.remove();
			}
		});

		locker.addOnClickUpListner(new Urect.ClickUpListner() {

			@Override
			public void OnClickUpDo(double X, double Y) {
				ClickDown = false;
				// Release decides the outcome. With Screen.Height 1600, a top of 500 that was
				// still moving down is past 400, so the zipper slides away; a top of 300 slides
				// back to 0.
				if (locker.getTop() > Screen.Height / 4 && locker.getTop() >= LastY) {

					SllideDown();
				} else {
					SllideUp();
				}
			}
		});
		locker.addOnTouchMoveListner(new Urect.TouchMoveListner() {

			@Override
			public void OnMoveDo(Urect Curentobj, double X, double Y) {
				// Past 80% of the screen while moving down: finish the unlock
				if (locker.getTop() > Screen.Height * 0.8f && locker.getTop() >= LastY) {
					SllideDown();
				} else if (ClickDown)
					if (Y > Curentobj.Height() / 2) {
						LastY = Curentobj.getTop();

						Curentobj.setTop(Y - Curentobj.Height() / 2);
					}
			}
		});
		locker.OnUpdateListner(new Urect.UpdateListner() {

			@Override
			public void Update(Urect Curentobj) {
				// Runs every frame, including during slide animations, so the zipper halves keep
				// following the zipper as it animates.
				lockerLayer.UpdateType3(Curentobj.getTop());

				double MinA = 80;
				// Background alpha follows the zipper: 50 at the top, rising by 175 per half
				// screen height. For example, at top = Screen.Height/4 the value is 50 + 0.5*175 =
				// 137.5.
				double alpha=50+Curentobj.getTop()/(Screen.Height/2)*(255-MinA);

							// With Screen.Height 1600, alpha reaches 255 once the top passes about
							// 937, and stays clamped below it.
							if (alpha>255) alpha=255;
						
						BackgroundLayer.bg.setAlpha(alpha);
				// Once the slide down has carried the zipper off the screen, the lock screen closes.
				if (Curentobj.getTop() >= Screen.Height)
					MainActivity.main.unlockHomeButton();
			}
		});
		// BlackBg starts fully transparent; ShowSettings fades it to 170 and HideSettings fades it
		// back to 0.
		BlackBg = new Urect(0, 0, Screen.Width, Screen.Height);
		BlackBg.setColor(Color.BLACK);
		BlackBg.setAlpha(0);

		

	}

	/**
	 * Slides the main rect from its current top down to Screen.Width/6, and darkens BlackBg behind
	 * it.
	 */
	static void ShowSettings() {
		new Deplace(GameAdapter.GetMainRect(),
				0, GameAdapter.GetMainRect()
						.getTop(), 0, Screen.Width / 6, 200,
				Transition_Type.easeOutbounce, 0);

		new Fade(BlackBg, BlackBg.getAlpha(), 170, 150,
				Transition_Type.Special4);

		BlackBg.addOnClickDownListner(new Urect.ClickDownListner() {

			@Override
			public void OnClickDownDo(double X, double Y) {
				// The listener removes itself on the first tap, so each call of ShowSettings
				// leaves a handler that fires once.
				BlackBg.removeOnClickDownListner(this);
				HideSettings();
			}
		});
	}

	/**
	 * Moves CheckSlider back to x 0 only when Anim is true; unlike Disactivate, it writes no
	 * preference.
	 */
	public static void Activate(boolean Anim) {
		if (Anim)
			new Deplace(CheckSlider, 0, 0, 200,
					Transition_Type.easeOutbounce,
					0);
		MainActivity.Active = true;
	}

	public static void Disactivate() {
		MainActivity.Active = false;
		new Deplace(CheckSlider, Check_bg.Width() - CheckSlider.Width(),
				0, 200,
				Transition_Type.easeOutbounce, 0);
		UserDataAdapter.SavePref("LSISactive", "0");

	}

	static void HideSettings() {
		new Deplace(GameAdapter.GetMainRect(),
				0, GameAdapter.GetMainRect()
						.getTop(), 0, 0, 200,
				Transition_Type.easeOutbounce, 0);

		new Fade(BlackBg, BlackBg.getAlpha(), 0, 200,
				Transition_Type.Special4);
	}

	static boolean ClickDown = false;
	public static int Duration = 550;

	public static void SllideUp() {
		// Returns the zipper to top 0 in half the Duration, 275 by default, without removing a
		// running slide.
		deplace = new Deplace(locker, locker.getLeft(), 0, Duration / 2,
				Transition_Type.easeOutQuad, 0);

	}

	public static void SllideDown() {
		// Sliding to twice the screen height moves the zipper fully off screen, whatever its
		// current position. A slide already running is cancelled first.
		if (deplace != null)
			deplace.remove();
		deplace = new Deplace(locker, locker.getLeft(), Screen.Height * 2,
				Duration, Transition_Type.easeOutQuad, 0);

	}

	/**
	 * Each left part above Y eases its width from half the screen toward space2 over half a screen
	 * height of depth. Its image crop follows its width, and its chain child sits at its right
	 * edge. The chain tilts toward -MaxSpikeRotation while its left is past a quarter of the
	 * width, then eases back toward 0. Right parts mirror this by moving their left edge out to
	 * Screen.Width.
	 */
	public static void UpdateType3(double Y)
	{
			actionLayer.UpdateWidgets(Y);
			int i = 0;

		
			for (i = 0; i < actionLayer.left.size(); i++) {
				UimagePart im = actionLayer.left.get(i);

				if (Y > im.getTop()) {
					double Cur = Transition.GetValue(transitiontype, (Y - im.getTop()), Screen.Width*0.5, actionLayer.space2, Screen.Height*0.5);
					// Beyond half a screen height of depth, for example more than 800 on a 1600
					// screen, the width is pinned to space2.
					if (Y-im.getTop()>Screen.Height*0.5) {
						Cur = actionLayer.space2;
					}
					im.setWidth(Cur);

					// Crops the source in proportion to the visible width: a part a quarter of the
					// screen wide shows a quarter of the image width.
					im.ImageRect.setWidth((im.Width()/Screen.Width)
							*im.getImage().getWidth());
					Uimage chain = (Uimage) im.getChildrens().get(0);

					chain.setLeft(im.getRight() - chain.Width() + actionLayer.space + actionLayer.space2);

					if (chain.getLeft()>Screen.Width*0.25) {
						
						double CAngle = Transition.GetValue(transitiontype, (Y - im.getTop()), 0, -MaxSpikeRotation,
											(Screen.Height * 0.5) * 0.5);
									chain.setRotate(CAngle);
					}
								else {
									if (Y-im.getTop()<Screen.Height * 0.5) {
										double CAngle = Transition.GetValue(transitiontype, (Y - im.getTop()-0.5*(Screen.Height * 0.5)), -MaxSpikeRotation, 0,
												0.5*(Screen.Height * 0.5));
										chain.setRotate(CAngle);
									}
									else {
										chain.setRotate(0);
									}
									
								}
				
				} else {
					// Parts still below the zipper are reset to half the screen width, a
					// half-width crop and an upright chain.
					im.setWidth(Screen.Width*0.5);
					Uimage chain = (Uimage) im.getChildrens().get(0);

					im.ImageRect.setWidth(im.getImage().getWidth()*0.5);

					chain.setLeft(im.getRight() - chain.Width() + actionLayer.space + actionLayer.space2);

					chain.setRotate(0);

				}
			}
			for (i = 0; i < actionLayer.right.size(); i++) {
				UimagePart im = actionLayer.right.get(i);
				Uimage chain = (Uimage) im.getChildrens().get(0);
				if (Y > im.getTop()) {
					double a = Transition.GetValue(transitiontype, (Y - im.getTop()), Screen.Width * 0.5
							+ actionLayer.space2, Screen.Width, Screen.Height * 0.5);
					if (Y - im.getTop() > Screen.Height*0.5) {
						a=Screen.Width;
					}
					im.setLeft(a);

					// The crop's left edge shifts by the same fraction of the image as the part's
					// left edge moves across the screen.
					im.ImageRect.setLeft((im.getLeft() / Screen.Width) * im.getImage().getWidth()-1);

					if (im.GetCenterX()<Screen.Width * 0.25*3) {
						double CAngle =Transition.GetValue(
								transitiontype, 
								(Y - im.getTop()), 0,
								MaxSpikeRotation, 
								(Screen.Height * 0.5) * 0.5);
						chain.setRotate(CAngle);
					}
					else {
						
						if (im.getLeft()<Screen.Width) {
							double CAngle =Transition.GetValue(
									transitiontype, (Y - im.getTop()-0.5*(Screen.Height * 0.5)),  MaxSpikeRotation,
									0, 0.5*(Screen.Height * 0.5));
							chain.setRotate(CAngle);
					
						}
						else
						{
							chain.setRotate(0);
						}
					}
				}

				else {
					im.setLeft(Screen.Width * 0.5 + actionLayer.space2);
					im.setWidth(Screen.Width * 0.5);
					
					im.ImageRect.setLeft((im.getLeft() / Screen.Width) * im.getImage().getWidth()-1);

					chain.setRotate(0);
				}

			}
		}

	/**
	 * Opens the halves linearly: a left part shifts left by the depth Y minus its top, and a right
	 * part shifts right by the same amount.
	 */
	public static void UpdateType1(double Y) {
		int i=0;
		for (i = 0; i < actionLayer.left.size(); i++) {
			UimagePart im = actionLayer.left.get(i);

			if (Y > im.getTop()) {
				im.setLeft((im.getTop() - Y) - actionLayer.space2);

			} else {
				im.setLeft(- actionLayer.space2);
				im.skewX=0;
			}
		}
		for (i = 0; i < actionLayer.right.size(); i++) {
			UimagePart im = actionLayer.right.get(i);

			if (Y > im.getTop()) {
				im.setLeft((Screen.Width / 2 + Y - im.getTop()) + actionLayer.space2);
			} else {
				im.setLeft((Screen.Width / 2) + actionLayer.space2);
			}
		}
	}

	public static void UpdateType2(double Y) {
		int i=0;
		// Each part starts at the screen height divided by the number of left parts. With 8 parts
		// on a 1600 screen, h is 200; a part at top 800 with Y 1200 shrinks to 200 - 200*400/800 =
		// 100.
		double h = (Screen.Height / actionLayer.left.size()) ;
		for (i = 0; i < actionLayer.left.size(); i++) {
			UimagePart im = actionLayer.left.get(i);
			
			
			if (Y > im.getTop()) {
				im.setHeight(h - (h * ((Y - im.getTop()) / (Screen.Height - im.getTop())))
						);
			}
			else {
				im.setHeight(h);
			}
			
		}
		for (i = 0; i < actionLayer.right.size(); i++) {
			UimagePart im = actionLayer.right.get(i);
			
			// Right parts start shrinking only after Y passes their vertical middle.
			if (Y > im.getTop()  +im.Height() / 2) {
				im.setHeight(h - (h * ((Y - im.getTop()) / (Screen.Height - im.getTop())))
						);
			}
			else {
				im.setHeight(h);
			}
			
		}
	}
}

/*
 * Draws one line of text centred on the inherited rectangle, with a dark copy offset behind it as
 * a drop shadow, and then draws any child shapes. It keeps two Paint objects in step: each text
 * setter applies the same value to both, so the shadow matches the text in size, alignment and
 * font. The shadow paint is cloned from the main paint in the constructor, so it starts with
 * identical settings except its colour. Draw sets both alphas from the shape's current alpha on
 * every call, before either string is drawn.
 */
package Shapes;

import Config.Config;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.cymelia.balloonzipperlockscreen.Constants;

public class ULabel extends Urect {
    String Text;
    /**
     * Copied from paint in the constructor; any new text setter must update both paints or the
     * shadow stops matching the text.
     */
    Paint shadowPaint;

    public String getText() {
        return Text;
    }
    public void setText(String text) {
        this.Text = text;
    }

    public ULabel(double X, double Y, double Width, double Height, int color,String Text)
    {
        super(X, Y, Width, Height, color);
        this.Text = Text;
        // Alignment is set before the copy below, so the shadow paint inherits centring as well.
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.shadowPaint = new Paint(this.paint);
        this.shadowPaint.setColor(Constants.SHADOW_COLOR_DEFVAL);

    }
    public ULabel(double X, double Y, double Width, double Height,String Text)
    {
        super(X, Y, Width, Height);
        this.Text = Text;
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.shadowPaint = new Paint(this.paint);
        this.shadowPaint.setColor(Constants.SHADOW_COLOR_DEFVAL);
    }

    public void setTextAlign(Paint.Align Text_Align)
    {
        this.paint.setTextAlign(Text_Align);
        this.shadowPaint.setTextAlign(Text_Align);
    }
    public Paint.Align getTextAlign()
    {
        return this.paint.getTextAlign();
    }

    public void SetTextSize(double TextSize)
    {
        this.paint.setTextSize((float) TextSize);
        this.shadowPaint.setTextSize((float) TextSize);
    }
    public double getTextSize()
    {
        return this.paint.getTextSize();
    }

    public void setFont(Typeface font){
        this.paint.setTypeface(font);
        this.shadowPaint.setTypeface(font);
    }
    public Typeface getFont(){
        return this.paint.getTypeface();
    }

    @Override
    public void Draw(Canvas canvas) {
        int save=canvas.save();
        int currentAlpha=(int) this.getAlpha();
        this.paint.setAlpha(currentAlpha);
        // Shadow alpha scales with the label's alpha by Config.shadowFactor; for example alpha 200
        // with a factor of 0.5 gives 100, truncated to int.
        int shadowAlpha = (int)((double)currentAlpha* Config.shadowFactor);
        this.shadowPaint.setAlpha(shadowAlpha);
        // The shadow is drawn first so the real text covers it, shifted 2 pixels right and down;
        // drawText takes a baseline, so the text is lowered by a fifth of the height: centre 100
        // and height 50 give a baseline of 110, and the shadow sits at 112.
        canvas.drawText(this.getText(), (float)this.GetCenterX()+2, (float)(this.getCenterY()+this.Height()/5)+2,shadowPaint);
        canvas.drawText(this.getText(), (float)this.GetCenterX(), (float)(this.getCenterY()+this.Height()/5), this.paint);
        // The canvas is restored before the children draw, so they get the canvas as it was on
        // entry.
        canvas.restoreToCount(save);
        this.drawChildrens(canvas);
    }

}

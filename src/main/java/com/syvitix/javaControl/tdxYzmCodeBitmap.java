/*
 * Draws a given code string one character at a time onto a new bitmap of the requested size, over
 * a themed background. Each character gets a random bold flag, skew and position. A single shared
 * instance is reached through getInstance and keeps the last string, which getcode returns. Each
 * cratebitmap call reads the login mode and uses it to pick background and text colors from one of
 * two color groups. randomPadding advances a running x position and picks a jittered baseline.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.DisplayParams;

import java.util.Random;

public class tdxYzmCodeBitmap {
	private static tdxYzmCodeBitmap bmpCode = null;
	public static tdxYzmCodeBitmap getInstance() {
		if (bmpCode == null) {
			bmpCode = new tdxYzmCodeBitmap();
		}
		return bmpCode;
	}

    //padding属性 默认分别为设置为10,12,20,16
    private int base_padding_left = 10, range_padding_left = 12,
            base_padding_top = 20, range_padding_top = 16;

    //文字的随机粗细和随机倾斜
    private Random random = new Random();

    //产生的验证码
    private String returncode = null;

    //产生验证码，循环传来的X和Y的位置
    private int padding_left;
    private int padding_top;
    // 画默认文本字体笔刷的时候的大小
    private int painsize = 70;
	  
	  int  line_number = 5;
	  
	  private int mLoginFlag = 0;		// 登录样式
	  
	public Bitmap cratebitmap(Context context,int width,int height,String mstr)
	{
		
		// Login mode 0 takes colors from the trade login group; any other value takes them from
		// the message box group.
		this.mLoginFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMODE",0);
		
		padding_left = 0;

		// The paddings are rescaled on every call, so a change in the vertical rate shows on the
		// next bitmap.
		base_padding_left = tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
		range_padding_left = tdxAppFuncs.getInstance().GetValueByVRate(12.0f);
		base_padding_top = tdxAppFuncs.getInstance().GetValueByVRate(20.0f);
		range_padding_top = tdxAppFuncs.getInstance().GetValueByVRate(16.0f);
		  
		int w = width, h = height;
		Bitmap bp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bp);//画板类,把图片放在画板里面

		
		//制作一个背景 ,默认背景颜色为白色
		this.returncode = mstr;
		
		int color = Color.WHITE;
		if(mLoginFlag == 0)
		{
			color = tdxColorSetV2.getInstance().GetTradeLogin2Color("YzmBackColor");
		}
		else
		{
			color = tdxColorSetV2.getInstance().GetMsgBoxColor("YzmBackColor");
		}
		if (color == 0) color  = Color.WHITE;
		c.drawColor(color);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		DisplayParams.getInstance(context);
				
		// The text size is 70 scaled by the smaller of width/1080 and height/1920. On a 720x1280
		// screen both ratios are about 0.667, which gives 47.
		paint.setTextSize(this.getSizeText());
		for (int i = 0; i < returncode.length(); i++) {//字符串长度
			
			randomTextStyle(paint);//style Color

			randomPadding(w, h,i,paint,returncode.charAt(i)+"");        //padding
			c.drawText(returncode.charAt(i) + "", padding_left, padding_top,
					paint);//写text的
			
		}

		c.save();
		c.restore();
		return bp;
	}
	
	private int getSizeText(){//得到精准的值
		float f = 1.0f;
		f=Math.min(tdxAppFuncs.getInstance().GetWidth()/(float)1080, tdxAppFuncs.getInstance().GetHeight()/(float)1920);
		return Math.round(painsize * f); 
	}	
	private void drawLine(Canvas canvas, Paint paint, int w, int h) {
		int color = randomColor();
		int startX = random.nextInt(w);
		int startY = random.nextInt(h);
		int stopX = random.nextInt(w);//产生随机数
		int stopY = random.nextInt(h);//产生随机数
		paint.setStrokeWidth(1);//设置画笔的粗细度
		paint.setColor(color);
		canvas.drawLine(startX, startY, stopX, stopY, paint);//开始画线
	}
	
	private void drawpoint(Canvas canvas, Paint paint, int w, int h) {
		int color = randomColor();
		paint.setStrokeWidth(1);//设置画笔的粗细度
		paint.setColor(color);
		int[] poX_Y = getPoint(h,w);
		canvas.drawCircle(poX_Y[0], poX_Y[1], random.nextInt(5), paint);
	}
	
	/**
	 * The first slot gets x in [0, absX) and the second gets y in [0, absY); note that the y bound
	 * comes first in the parameters.
	 */
	public static int[] getPoint(int absY, int absX) {
		int[] poX_Y = new int[]{0,0,0,0};
		poX_Y[0] = (int) (Math.random() * absX);
		poX_Y[1] = (int) (Math.random() * absY);
		return poX_Y;
	}
	
    /**
     * 获取文本绘画的style
     * style主要改变文本字符画的颜色，字形是否为粗体显示宽度 ，及通过字符斜体来随机改变方向
     */
    private void randomTextStyle(Paint paint) {
    		int color = Color.BLACK;
			if(mLoginFlag == 0)
			{
    			color = tdxColorSetV2.getInstance().GetTradeLogin2Color("YzmTxtColor");
		   		if (color == 0)
		   			color = tdxColorSetV2.getInstance().GetTradeLogin2Color("TxtColor");
			}
    		else
    			color = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");
		   	paint.setColor(color);
        paint.setFakeBoldText(random.nextBoolean());  //true为粗体，false为非粗体
        random.nextFloat();
        // nextInt(7)+3 gives 3..9, so skewX runs from -0.2 to 0.4 in steps of 0.1. The sign is
        // then flipped at random.
        float skewX = (float)(0.1*(random.nextInt(7)+3) - 0.5);
        paint.setTextSkewX(random.nextBoolean() ? skewX : -skewX);
    }

    /**
     * 获取干扰线和干扰点需要用的随机颜色
     */
    private int randomColor() {
        return randomColor(1);
    }
    /**
     * Dividing by rate darkens every channel; rate 1 keeps the full 0..255 range.
     */
    private int randomColor(int rate) {
        return Color.rgb(random.nextInt(256) / rate, random.nextInt(256) / rate, random.nextInt(256) / rate);//，0-255之内随机数
    }

    /**
     *用循环传过来的X和Y的位置，
     */
    private void randomPadding(int w, int h,int index,Paint paint,String string) {
        padding_left += base_padding_left + random.nextInt(range_padding_left);
        int charWidth = (int) paint.measureText(string);
        // The first character is centered in its slot of width w/length: with w=400, 4 characters
        // and a character width of 40, x is (100-40)/2=30. Later characters add a slot minus their
        // width and 5 to the random step already added.
        if(index == 0){
        	padding_left = (w / returncode.length()- charWidth)/2;
        }else if(index == returncode.length()){
        	padding_left += w/ returncode.length()-5;
        }else{
        	padding_left += w/ returncode.length()-charWidth-5;//图片文字居中思路2,距离左边边缘封装起来距离相等；随机Y
        }
        Paint.FontMetrics fmt = paint.getFontMetrics();//根据字体的大小来设置Y轴的坐标，随机数为Y轴的大小
        
        // The baseline centers the ascent-to-descent box at half the height, then shifts it by
        // -10..9 pixels. For h=100, ascent -40 and descent 10, this gives 50-10+25=65 before the
        // shift.
        padding_top = (int) (h / 2 - fmt.descent + (fmt.descent - fmt.ascent) / 2f + (random.nextInt(20)-10));
    }
    public String getcode(){
    	return returncode;
    }
	  
}

/*
 * Shows a splash form with the site address, a welcome line, an icon and a credit line, then after
 * three seconds asks the platform to open the address and exits. The started flag confines the
 * prefix and timer to the first startApp, so a resume after pause only redisplays the form.
 */
package com.obsaVia;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class obsaVia extends MIDlet {

    public String url = "sitebuilder.example"; //此处为网址（不含http://前缀，启动时自动加上）
    public String urlName = "示例建站";//网址名称
    public Timer mTimer = new Timer();
    private TextBox textbox;
    private boolean started = false;//已加前缀并已定时

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        mTimer.cancel();//被平台销毁时不再打开网址
    }

    protected void pauseApp() {
    }

    protected void startApp() throws MIDletStateChangeException {
        Image im = null;
        Form fm = new Form(urlName); //创建Form窗体

        try {
            // A missing icon is only logged here, leaving im null.
            im = Image.createImage("/icon.png");
        } catch (IOException ioe) {
            System.out.println("can't load file");
        }

        TextField tf1 = new TextField("", url, 100, TextField.ANY);//显示网址
        TextField tf2 = new TextField("", "欢迎您，请稍后...", 100, TextField.ANY);
        TextField tf3 = new TextField("", "Sitebuilder.Example制作", 100, TextField.ANY);
        fm.append(tf1);
        fm.append(tf2);
        fm.append(im);
        fm.append(tf3);
        Display mDisplay = Display.getDisplay(this);
        mDisplay.setCurrent(fm);
        if (started) {
            return;//暂停后恢复时不再加前缀、不再定时
        }
        started = true;

        // The url field itself is changed, so running this twice would give a doubled prefix; the
        // started check prevents that.
        url = "http://" + url;//加上http://前缀

        // 3秒后用平台浏览器打开网址并退出
        TimerTask timerTask = new TimerTask() {

            public void run() {
                try {
                    // Any failure is ignored so the MIDlet still exits below.
                    platformRequest(url);//请求平台打开该网址
                } catch (Exception e) {
                }
                notifyDestroyed();//退出J2ME程序
            }
        };
        // The delay is in milliseconds.
        mTimer.schedule(timerTask, 3000);
    }
}

/*
 * Bus message carrying a show or hide request for the floating ball, built only through the show()
 * and hide() factories because the constructor is private.
 */
package com.fennotix.sdk.inland.floatball;

public class BallStateEvent {

    public final static int TYPE_SHOW = 2;
    public final static int TYPE_HIDE = 3;


    private int type;

    private BallStateEvent(int type) {
        this.type = type;
    }

    public static BallStateEvent hide(){
        return new BallStateEvent(TYPE_HIDE);
    }

    public static BallStateEvent show(){
        return new BallStateEvent(TYPE_SHOW);
    }

    public int getType() {
        return type;
    }
}

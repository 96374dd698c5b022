/*
 * Wraps one int, a drawable resource ID in showBackgroundDialog, as an adapter item.
 */
package mivivik.com.poetry;

public class ValueHolder {

    private int value;

    public ValueHolder(int value){
        this.value = value;
    }
}

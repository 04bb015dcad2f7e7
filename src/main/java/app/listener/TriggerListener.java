/*
 * Single-method callback for an event that carries no arguments.
 */
package app.listener;

public interface TriggerListener {

    void onTrigger();
}

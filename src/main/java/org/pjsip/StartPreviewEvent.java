/*
 * Holds no state, so all instances are equivalent and only the type carries meaning.
 */
package org.pjsip;

public class StartPreviewEvent {

    public StartPreviewEvent(){

    }
}

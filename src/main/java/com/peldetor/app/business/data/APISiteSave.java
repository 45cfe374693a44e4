/*
 * Empty Serializable class with no fields, carrying no data itself.
 */
package com.peldetor.app.business.data;

import java.io.Serializable;

public class APISiteSave implements Serializable {
}

/*
 * Supplies the Context that BaseHandler uses for toasts and resource lookups.
 */
package com.sysato.base.handler;

import android.content.Context;

public interface IContext {

    Context getContext();
}

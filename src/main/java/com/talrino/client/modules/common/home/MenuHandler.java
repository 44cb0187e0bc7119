/*
 * Hands MenuFragment's load request to the handler's thread: message 104 calls loadMenus on the
 * fragment given at construction, and other codes do nothing.
 */
package com.talrino.client.modules.common.home;

import android.os.Handler;
import android.os.Message;

class MenuHandler extends Handler {
  final MenuFragment menuFragment;
  
      MenuHandler(MenuFragment menufragment)
      {
      super();
      menuFragment = menufragment;
      }
      @Override
      public void handleMessage(Message msg)
      {
          super.handleMessage(msg);
          switch (msg.what)
          {

          case 104:
              menuFragment.loadMenus();
              break;
          }

      }
  }

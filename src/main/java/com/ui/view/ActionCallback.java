/*
 * Forwards the user panel's login click to the detail view's action listener when one is set; the
 * ids click does nothing.
 */
package com.ui.view;

class ActionCallback implements UserInfoActionListener {

          final LuckyItemDetailView owner;

          ActionCallback(LuckyItemDetailView owner) {
              this.owner = owner;
          }

          @Override
          public void onLoginClick() {
            if (owner.actionListener != null) {
              owner.actionListener.onAction();
            }
          }

          @Override
          public void onIdsClick() {
          }
        }

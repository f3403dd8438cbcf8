package com.torvefen.xiaodaow.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectPictureDialog$$ViewInjector$1 extends DebouncingOnClickListener {
  final SelectPictureDialog$$ViewInjector injector;
  final SelectPictureDialog dialog;

  SelectPictureDialog$$ViewInjector$1(SelectPictureDialog$$ViewInjector injector, SelectPictureDialog dialog)
  {
    this.injector = injector;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view)
  {
    this.dialog.pickFromGallery();
  }
}

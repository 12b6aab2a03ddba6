/*
 * Wraps the fragment_pdf layout, whose root view is itself the PDFView, so the root and the
 * pdfView field are the same object. Both inflate methods end in bind, which only null-checks and
 * casts rather than searching for children.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixberia.iom_learning_lib.R;

public final class FragmentPdfBinding implements ViewBinding {
  @NonNull
  private final PDFView rootView;

  @NonNull
  public final PDFView pdfView;

  private FragmentPdfBinding(@NonNull PDFView rootView, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public PDFView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming the parameter; a root that is not
    // a PDFView fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PDFView pdfView = (PDFView) rootView;

    return new FragmentPdfBinding((PDFView) rootView, pdfView);
  }
}

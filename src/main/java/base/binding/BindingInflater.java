/*
 * Any class that can inflate its own view binding implements this, so a generic overlay can create
 * its views.
 */
package base.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * 生成界面绑定
 */
public interface BindingInflater<T extends ViewBinding> {
    T inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent);
}

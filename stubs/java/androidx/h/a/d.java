// Stand-in for AndroidX's Fragment under its obfuscated name: the same class as androidx.fragment.app.Fragment.
package androidx.h.a;

import androidx.fragment.app.Fragment;

public class d extends Fragment {
}

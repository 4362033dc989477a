// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner), written for this project; not the library's code.
package com.bigkoo.convenientbanner.holder;

/** Gives the banner a new page holder; what it returns must implement {@link com.bigkoo.convenientbanner.holder.Holder}. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}

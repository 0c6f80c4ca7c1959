package ec.gov.sri.dimm.comun.utils;

/**
 * Stand-in for the host application's comparator. CatalogosManager only creates one and never
 * calls it, so it has no members.
 */
public class ComunComparator {
}

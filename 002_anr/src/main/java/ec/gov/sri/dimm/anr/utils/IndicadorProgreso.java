/*
 * Callback for reporting a step message and an amount of work done.
 */
package ec.gov.sri.dimm.anr.utils;

public interface IndicadorProgreso {
	public void subTask(String msg);
	public void worked(int avance);
}

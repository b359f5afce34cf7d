package com.quasaria.prod.model;

public class Crosspoint extends UIDManagedElement implements IWebSuppressed, IMaskable, ICrosspoint, INamedElement {

	private String name;

	private ICrosspointParticipant crosspointRouter;
	private boolean crosspointRouterInputReferencesOutput = false;
	// initialize to open ended crosspoint
	private String crosspointRouterInput = null;
	private String crosspointRouterOutput = "1";
	
	// this is a simple wrapped solution to the goal of using cross points to establish a dependency between 
	// a port's label and the invoke/return port mapping.
	private boolean isCrosspointLabelTracked = false;
	
	private HardwareGraphInterface hardwareGraph;
	
	// is this crosspoint masked?
	private boolean isMasked = false;

	/**
	 * The hardware graph is needed later to resolve a frame, card or card instance router to the
	 * graph's current element.
	 */
	public Crosspoint(String uid, String name, HardwareGraphInterface hardwareGraph, ICrosspointParticipant crosspointRouter, 
					  String crosspointRouterInput, String crosspointRouterOutput ) {
		super(uid);
		this.crosspointRouterOutput = crosspointRouterOutput;
		this.crosspointRouterInput = crosspointRouterInput;
		this.crosspointRouter = crosspointRouter;
		this.hardwareGraph = hardwareGraph;
		this.name = name;
	}

	/**
	 * Leaves router and graph null, the input null (open-ended) and the output "1".
	 */
	public Crosspoint(String uid, String name) {
		super(uid);
		this.name = name;
	}

	public String toString() {
		return getName();
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public ICrosspointParticipant getCrosspointRouter() {
		// Returns the graph's matching element when one exists, otherwise the stored reference.
		return getRealElement(this.crosspointRouter);
	}
	
	public void setCrosspointRouter(ICrosspointParticipant crosspointRouter) {
		this.crosspointRouter = crosspointRouter;
	}
	
	public String getCrosspointRouterInput() {
		return crosspointRouterInput;
	}
	
	public void setCrosspointRouterInput(String crosspointRouterInput) {
		this.crosspointRouterInput = crosspointRouterInput;
	}

	public boolean isCrosspointOpenEnded() {
		// if crosspointRouterInput is null then it is openended
		return (this.crosspointRouterInput == null); 
	}
	
	public boolean isCrosspointRouterInputReferencesOutput() {
		return this.crosspointRouterInputReferencesOutput;
	}
	
	public void setCrosspointRouterInputReferencesOutput(boolean crosspointRouterInputReferencesOutput) {
		this.crosspointRouterInputReferencesOutput = crosspointRouterInputReferencesOutput;
	}
	
	public String getCrosspointRouterOutput() {
		return this.crosspointRouterOutput;
	}
	
	public void setCrosspointRouterOutput(String crosspointRouterOutput) {
		this.crosspointRouterOutput = crosspointRouterOutput;
	}
	
	public boolean isCrosspointLabelTracked() {
		return isCrosspointLabelTracked;
	}
	
	public void setCrosspointLabelTracked(boolean set) {
		isCrosspointLabelTracked = set;
	}
	
	/**
	 * Lookup keys: host IP for a frame; host IP and slot for a card; host IP, card slot and
	 * quadrant-remapped slot instance for a card instance. For these types hardwareGraph must be
	 * non-null. Other types are returned unchanged.
	 */
	private ICrosspointParticipant getRealElement(ICrosspointParticipant cp) {
		
		// try to find a matching crosspoint element in the graph
		ICrosspointParticipant realCp = null;
		
		// frame
		if ( cp instanceof BaseAgent ) {
			
			BaseAgent frame = (BaseAgent)cp;
			realCp = hardwareGraph.getAgent ( frame.getHostIp() );
			
		} 
		// card
		else if ( cp instanceof Card ) {
				
			Card card = (Card)cp;
			realCp = hardwareGraph.getCardAtSlot(card.getHostIp(), card.getSlot());
			
		} 
		// card instance
		else if ( cp instanceof CardInstance ) {
		
			CardInstance instance = (CardInstance)cp;
			realCp = hardwareGraph.getCardInstance( instance.getHostIp(), instance.getCard().getSlot(),
										 instance.getSlotInstance() ); 
		}
		
		// just use the one we were given, nothing in the graph
		if ( realCp == null ) {
			realCp = cp;
		}
		
		return realCp;
	}

	public String getTypeLabel() {
		return "Crosspoint";
	}
	
	/**
	 * @see com.quasaria.prod.model.IMaskable#isMasked()
	 */
	public boolean isMasked() {
		return isMasked;
	}
	
	/**
	 * @see com.quasaria.prod.model.IMaskable#setMasked(boolean)
	 */
	public void setMasked(boolean isMasked) {
		this.isMasked = isMasked;
	}
}
